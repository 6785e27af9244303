package com.valrador.meidou.msg;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valrador.meidou.domain.dbbean.MDMessage;
import com.valrador.zhubo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	String tag = "MsgAdapter";
	private List<MDMessage> items = new ArrayList<MDMessage>();
	private Context context;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	final MsgActivity activity;

	public MsgAdapter(MsgActivity activity, Context context, List items) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;

		this.imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_portrait)
				.showImageForEmptyUri(R.drawable.icon_portrait)
				.showImageOnFail(R.drawable.icon_portrait).cacheInMemory(true)
				.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(360))
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public MDMessage getMessage(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgViewHolder holder = null;
		MDMessage msg = getMessage(position);
		if (convertView == null) {
			holder = new MsgViewHolder(this);

			convertView = LayoutInflater.from(activity.mContext).inflate(R.layout.msg_list_item, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.msg_icon);
			holder.content = (TextView) convertView.findViewById(R.id.msg_content);
			holder.newStatus = (TextView) convertView.findViewById(R.id.new_msg_status);
			holder.created = (TextView) convertView.findViewById(R.id.created);
			convertView.setTag(holder);
		} else {
			holder = (MsgViewHolder) convertView.getTag();
		}

		//读取信息的状态
		if (msg.getRead()){
			holder.newStatus.setVisibility(View.INVISIBLE);
		}else {
			items.get(position).setRead(true);
			activity.messageDao.updateMsg(items.get(position));
			holder.newStatus.setVisibility(View.VISIBLE);
		}

		if (msg.getType() == MDMessage.TYPE_FOCUS_ON_MESSAGE) {//关注消息
			holder.content.setText(msg.getSender() + "关注了你");
			//获取图片
			imageLoader.displayImage(msg.getHeadUrl(), holder.icon, options);
		} else if (msg.getType() == MDMessage.TYPE_SYSTEM_MESSAGE) {//系统消息
			//设置系统消息的默认图片
			holder.icon.setBackground(activity.getResources().getDrawable(R.drawable.systen_icon_dou));
			//根据消息的内容类型设置不同的内容
			if (msg.getContentType().equals("text/plain")) {//纯文字
				holder.content.setText(msg.getContent());
			} else if (msg.getContentType().equals("text/html")) {//内嵌超链接
				holder.content.setText(Html.fromHtml(msg.getContent()));
				holder.content.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
		//设置时间
		String time = DateFormat.format("yyyy:MM:dd kk:mm:ss",msg.getCreated()).toString();
		holder.created.setText(time);
		return convertView;
	}
}
