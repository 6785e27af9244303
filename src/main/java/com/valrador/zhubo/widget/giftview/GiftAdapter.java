/*
 * List adapter that shows gift events as rows with a sender name, a gift icon and an "X<count>"
 * label. It keeps the list it is given by reference, so the caller fills that list and calls
 * notifyDataSetChanged to update the rows. Each entry must be a GiftAnimationModel. The sender
 * name is chosen by gift type, and the icon is loaded asynchronously through Universal Image
 * Loader with the app-wide display options.
 */
package com.valrador.zhubo.widget.giftview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.meidou.av.anim.GiftAnimationModel;
import com.valrador.meidou.util.ErrorReporter;
import com.valrador.meidou.domain.User;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.common.DebugLog;
import com.valrador.zhubo.common.ToastUtils;

import java.util.LinkedList;

public class GiftAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list, which is shared with the caller, not
     * copied.
     */
    private LinkedList<Object> items = new LinkedList<Object>();

    private Context context;

    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;

    public GiftAdapter(Context context, LinkedList<Object> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        displayOptions = ZBApp.getInstance().imageOptions;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow row positions, not gifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Rows are inflated once and then recycled. The holder stored as the view's tag saves the
        // findViewById lookups on reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_sign_in_listview_item, null);
            vh = new ViewHolder(this);
            vh.nameText = (TextView) convertView.findViewById(R.id.userName);
            vh.giftIcon = (ImageView) convertView.findViewById(R.id.giftImg);
            vh.giftNumber = (TextView) convertView.findViewById(R.id.giftNumber);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        GiftAnimationModel giftBean = (GiftAnimationModel) items.get(position);
        // Set first, so a recycled row never keeps the previous gift's name. The name stays "User"
        // when the type matches none of the branches below.
        vh.nameText.setText("User");
        vh.giftNumber.setText("X" + giftBean.getGiftNum());
        
        try {
            DebugLog.debug("icon="+giftBean.getGiftIcon());
            DebugLog.debug("num="+giftBean.getGiftNum());
            DebugLog.debug("giftBean.getGiftType()=="+giftBean.getGiftType()+"=="+giftBean.getGiftName());
			// equals is called on getGiftType(), so a null type throws and lands in the catch
			// block. "common", "free" and "premium" use the gift's own nick; "site" uses the nick
			// name of the sending User.
			if(giftBean.getGiftType().equals("common") || giftBean.getGiftType().equals("free")){
				vh.nameText.setText(giftBean.getNick());
			}else if(giftBean.getGiftType().equals("premium")){
				vh.nameText.setText(giftBean.getNick());
			}else if(giftBean.getGiftType().equals("site")){
				User from = giftBean.getFrom();
				vh.nameText.setText(from.getNickName());
			}
		} catch (Exception e) {
			ToastUtils.showToast(context, "获取礼物信息错误了,查看sdcard信息");
			ErrorReporter.report(e.getMessage());
			e.printStackTrace();
		}


        ImageLoader.getInstance().displayImage(giftBean.getGiftIcon(), vh.giftIcon, displayOptions);
        return convertView;
    }
}
