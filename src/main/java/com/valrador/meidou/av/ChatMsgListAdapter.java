/*
 * Renders chat messages in a ListView and caps the list at 100 entries by dropping the oldest when
 * an item is added. getView inflates one layout for every message, reuses its ChatMsgViewHolder
 * through the view tag, and picks a style by internal message type. Greeting and leaving notices
 * show as plain white text. Gift messages add a level badge, a gift icon and a count. Other text
 * messages show the sender name followed by colored text. The holder lives in a field, so
 * setChatContent and setInfoContent write into whichever row getView bound most recently.
 */
package com.valrador.meidou.av;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.meidou.widget.CircularImageButton;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.av.ChatEntity;
import com.valrador.zhubo.av.MemberInfo;
import com.valrador.zhubo.common.MessageType;
import com.tencent.TIMElemType;
import com.tencent.TIMTextElem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatMsgListAdapter extends BaseAdapter {
    private static String TAG = ChatMsgListAdapter.class.getSimpleName();
    /**
     * Replaced on each getView call; the content helpers below write through it, so it is valid
     * only for the row currently being bound.
     */
    private ChatMsgViewHolder holder;

    private List<ChatEntity> listMessage = null;

    private Context context;

    /**
     * getItemViewType returns this value for text sent by this user and TYPE_TEXT_RECV for
     * received text.
     */
    public static final int TYPE_TEXT_SEND = 0;
    public static final int TYPE_TEXT_RECV = 1;
    private ZBApp mLiveApp;

    private LayoutInflater inflater;

    private MemberInfo host;
    private ImageLoader mImageLoader;
    private DisplayImageOptions option;

    private ArrayList<MemberInfo> mMemberList;

    private LinearLayout layout;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Timer mTimer;
    private TimerTask mTimerTask;
    private final static int ITEMCOUNT = 9;

    public ChatMsgListAdapter(Context context, 
    		List<ChatEntity> listMessage, 
    		ArrayList<MemberInfo> memberList)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listMessage = listMessage;
        this.mMemberList = memberList;
        mImageLoader = ImageLoader.getInstance();
        host = new MemberInfo();
        option = ZBApp.getInstance().imageOptions;
    }

    /**
     * Removes from the front so the newest 100 messages remain; with 103 items, index 0 is removed
     * three times. size is read once before the loop, which fixes the number of removals.
     */
    private void reduceChatItem() {
        int size = listMessage.size();
        if (size > 100) {
            for (int i = 0; i < size - 100; i++) {
                listMessage.remove(0);
            }
        }
    }

    /**
     * The caller still has to call notifyDataSetChanged for the new row to appear.
     */
    public void addItem(ChatEntity item) {
        listMessage.add(item);
        reduceChatItem();
    }

    @Override
    public int getCount() {
        return listMessage.size();
    }

    @Override
    public Object getItem(int position) {
        return listMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id moves to a different message once reduceChatItem shifts
        // the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ChatEntity chatMsg = listMessage.get(position);
        // Text elements are split into sent and received by getIsSelf; any other element type
        // yields -1.
        if(chatMsg.getElem().getType() == TIMElemType.Text){
            return chatMsg.getIsSelf()? TYPE_TEXT_SEND: TYPE_TEXT_RECV;
        } else{
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatEntity chatMsg = listMessage.get(position);
        TIMTextElem textElem = null;
        // Only TIMTextElem content is rendered; for any other element textElem stays null and
        // every branch below skips its content update.
        if(chatMsg.getElem() != null
                && chatMsg.getElem() instanceof TIMTextElem){
            textElem = (TIMTextElem) chatMsg.getElem();
        }
        String senderName = chatMsg.getSenderName();
        Log.d(TAG, "ChatMsgListAdapter senderName "+senderName);

        // A row is inflated only when no recycled view is passed in; findViewById runs once per
        // row, and the holder is kept as the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.av_chat_item_left, null);

            holder = new ChatMsgViewHolder();
            holder.speaker = (TextView) convertView.findViewById(R.id.chat_speaker);
            holder.text = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.icon = (CircularImageButton) convertView.findViewById(R.id.tv_chat_head_image);
            holder.level = (TextView) convertView.findViewById(R.id.level);
            holder.giftIcon = (ImageView) convertView.findViewById(R.id.giftIcon);
            holder.giftNumber = (TextView) convertView.findViewById(R.id.giftNumber);
            convertView.setTag(holder);

        } else {
            holder = (ChatMsgViewHolder) convertView.getTag();
        }
        // Hidden on every bind so a recycled row that showed a gift does not keep its icon; only
        // the gift branch turns them back on.
        holder.giftIcon.setVisibility(View.GONE);
        holder.giftNumber.setVisibility(View.GONE);

        mLiveApp = (ZBApp)context.getApplicationContext();
        // The host is read from the application on every bind, replacing any value set through
        // refresh.
        host = mLiveApp.getHost();

        // The comparison uses enum ordinals, so stored message types depend on the declaration
        // order in MessageType.
        if(chatMsg.getInternalMsgType() == MessageType.GREETINGS.ordinal()) {
            holder.speaker.setVisibility(View.GONE);
            if (textElem != null) {
                String str = textElem.getText();
                holder.speaker.setVisibility(View.GONE);
                holder.level.setVisibility(View.GONE);
                setInfoContent(str);
            }
        }

        else if(chatMsg.getInternalMsgType() == MessageType.LEAVING.ordinal()){
            holder.speaker.setVisibility(View.GONE);
            if (textElem != null) {
                String str = textElem.getText();
                holder.speaker.setVisibility(View.GONE);
                holder.level.setVisibility(View.GONE);
                setInfoContent(str);
            }
        }

        // for respond to gift
        else if(chatMsg.getInternalMsgType() == MessageType.GIFT.ordinal()){
            holder.speaker.setVisibility(View.GONE);
            if (textElem != null) {
                holder.speaker.setVisibility(View.GONE);
                holder.level.setVisibility(View.VISIBLE);
                holder.giftIcon.setVisibility(View.VISIBLE);
                holder.giftNumber.setVisibility(View.VISIBLE);
                // The level indexes ZBApp.levelDrawables directly, so it must lie within that
                // array's bounds.
                int level = chatMsg.getLevel();
                holder.speaker.setText(chatMsg.getSenderName());
                holder.level.setBackground(context.getResources().getDrawable(ZBApp.levelDrawables[level]));
                setChatContent(chatMsg, context.getResources().getColor(R.color.chat_gift_color));

                mImageLoader.displayImage(chatMsg.getGiftIconUrl(), holder.giftIcon, option);
                holder.giftNumber.setTextColor(context.getResources().getColor(R.color.chat_gift_color));
                // Displayed as x followed by the count, for example x5 for five gifts.
                holder.giftNumber.setText("x"+chatMsg.getGiftNumber());

            }
        }
        else {
            if (textElem != null) {

                // Text containing the leave or join-room phrases is styled like the system notices
                // above, even when its internal type is not GREETINGS or LEAVING.
                if( textElem.getText().toString().contains("离开了")
                        || textElem.getText().toString().contains("进入房间")) {
                    holder.speaker.setVisibility(View.GONE);
                    holder.level.setVisibility(View.GONE);
                    holder.giftIcon.setVisibility(View.GONE);
                    holder.giftNumber.setVisibility(View.GONE);
                    setInfoContent(textElem.getText().toString());
                } else {
                    holder.speaker.setVisibility(View.GONE);
                    holder.level.setVisibility(View.VISIBLE);
                    int level = chatMsg.getLevel();
                    holder.speaker.setText(chatMsg.getSenderName());
                    holder.level.setBackground(context.getResources().getDrawable(ZBApp.levelDrawables[level]));
                    setChatContent(chatMsg, context.getResources().getColor(R.color.chat_text_color));
                }
            }
        }
        return convertView;
    }
    /**
     * Stores the host, but getView overwrites it from the application on the next bind.
     */
    public void refresh(MemberInfo host) {
        this.host = host;

    }

    public void setChatContent(ChatEntity msg, int color){
        TIMTextElem timTextElem = null;
        if(msg.getElem() instanceof  TIMTextElem){
            timTextElem = (TIMTextElem)msg.getElem();
        }
        if(timTextElem!=null) {
            String senderNick = msg.getSenderName();
            String textString = timTextElem.getText().toString();
            SpannableString ss = new SpannableString(senderNick+": "+textString);
            if(ss == null){
                Log.d(TAG, "builder=NULL");
            }
            // White covers the name and the colon. For sender Ann and text hi, the string is Ann:
            // hi; white spans indexes 0 up to 4 exclusive, the space at index 4 gets no color, and
            // the given color spans 5 to 7 exclusive.
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, senderNick.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(color), senderNick.length()+2, senderNick.length()+2+textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.text.setText(ss);
        }
    }

    public void setInfoContent(String str) {
        // A null string leaves the row's previous text in place.
        if(str != null) {
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.text.setText(ss);
        }
    }
}
