package com.valrador.meidou.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.valrador.meidou.db.MessageDao;
import com.valrador.meidou.domain.dbbean.MDMessage;
import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MsgBoxActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private MsgBoxAdapter adapter;
	private String tag = "MsgBoxActivity";
	private List<MsgBoxItem> items = new ArrayList<MsgBoxItem>();
	private final String titleKey = "title";
	private final String typeKey = "type";
	MessageDao messageDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.msg_box_activity);

		initViews();
		setupAdapter();
	}

	private void setupAdapter() {
		messageDao = new MessageDao(this);

		if (adapter == null) {
			adapter = new MsgBoxAdapter(this, this, items);
		}

		listView.setAdapter(adapter);
	}

	private void refreshCounts() {//刷新数据
		//获取系统消息的数量
		items.clear();


		String title = getString(R.string.msg_sys_activity_title);
		//获取系统通知消息
		List<MDMessage> messages = messageDao.getMsgByType(MDMessage.TYPE_SYSTEM_MESSAGE);
		//获取没有读过的消息
		int count = 0;
		for (int i = 0; i < messages.size(); i++) {
			if (!messages.get(i).getRead()) {
				count++;
			}
		}
		items.add(new MsgBoxItem(this, R.drawable.systen_icon_dou, title, count));

		//获取关注信息
		title = getString(R.string.msg_attention_remind);
		messages = messageDao.getMsgByType(MDMessage.TYPE_FOCUS_ON_MESSAGE);
		count = 0;
		for (int i = 0; i < messages.size(); i++) {
			if (!messages.get(i).getRead()) {
				count++;
			}
		}
		items.add(new MsgBoxItem(this, R.drawable.systen_icon_dou, title, count));

		adapter.notifyDataSetChanged();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.pull_list);
		findViewById(R.id.mIvBack).setOnClickListener(this);
		listView.setOnItemClickListener(new MsgBoxItemClickListener(this));
	}

	final void openSystemMessages() {
		Intent intent = new Intent(this, MsgActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(titleKey, "系统消息");
		bundle.putInt(typeKey, MDMessage.TYPE_SYSTEM_MESSAGE);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	final void openAttentionMessages() {
		Intent intent = new Intent(this, MsgActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(titleKey, "关注消息");
		bundle.putInt(typeKey, MDMessage.TYPE_FOCUS_ON_MESSAGE);
		intent.putExtras(bundle);
		startActivity(intent);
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

	@Override
	protected void onResume() {
		super.onResume();
		refreshCounts();
	}
}
