package com.valrador.meidou.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrador.zhubo.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class MsgBoxAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	String tag = "MsgBoxAdapter";
	private List<MsgBoxItem> items;
	private Context context;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	final MsgBoxActivity activity;

	public MsgBoxAdapter(MsgBoxActivity activity, Context context, List items) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	public MsgBoxItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgBoxViewHolder holder = null;
		if (convertView == null) {
			holder = new MsgBoxViewHolder(activity);

			convertView = inflater.inflate(R.layout.msg_item, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.msg_icon);
			holder.type = (TextView) convertView.findViewById(R.id.msg_type);
			holder.count = (TextView) convertView.findViewById(R.id.msg_count);
			convertView.setTag(holder);
		} else {
			holder = (MsgBoxViewHolder) convertView.getTag();
		}
		
		MsgBoxItem item = items.get(position);
		holder.icon.setBackground(activity.getResources().getDrawable((item.getIconResId())));
		holder.type.setText(item.getTitle());
		if (item.getCount() > 0) {
			holder.count.setVisibility(View.VISIBLE);
			holder.count.setText("" + item.getCount());
		} else {
			holder.count.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
