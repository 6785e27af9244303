package com.valrador.meidou.msg;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.valrador.meidou.db.MessageDao;
import com.valrador.meidou.domain.dbbean.MDMessage;
import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseActivity;

import java.util.List;

public class MsgActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private MsgAdapter adapter;
	private String title;
	private int type;
	private final String titleKey = "title";
	private final String typeKey = "type";
	private String tag = MsgActivity.class.getSimpleName();
	MessageDao messageDao;
	private List<MDMessage> messages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.msg_box_activity);

		readExtras();
		initViews();
		loadMessages();
	}


	private void loadMessages() {
		//加载消息
		messageDao = new MessageDao(this);
		messages = messageDao.getMsgByType(type);

		if (adapter == null) {
			adapter = new MsgAdapter(this, this, messages);
		} else {
			adapter.notifyDataSetChanged();
		}

		listView.setAdapter(adapter);
	}

	private void readExtras() {
		//从意图上携带的参数读取相关信息
		Bundle extras = getIntent().getExtras();
		title = extras.getString(titleKey);
		type = extras.getInt(typeKey);
	}

	private void initViews() {
		((TextView) findViewById(R.id.header_title)).setText(title);

		listView = (ListView) findViewById(R.id.pull_list);
		listView.setOnItemClickListener(new MsgItemClickListener(this));


		findViewById(R.id.mIvBack).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.mIvBack:
				finish();
				break;

			default:
				break;
		}
	}
}
