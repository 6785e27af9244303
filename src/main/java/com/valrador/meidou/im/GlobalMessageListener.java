/*
 * Receives every batch of incoming instant messages once ImManager registers it, and turns two
 * kinds of custom payload into stored MDMessage rows. Each custom element's bytes are decoded as
 * UTF-8 and split on the ampersand. The second field is a numeric type, and everything after the
 * second ampersand is JSON. Type 13 with subtype notification stores a system message, and type 21
 * with subtype follow stores a follow message parsed with the manager's shared Gson. Any element
 * of type 13 or 21 posts a NewMessageEvent and makes the method return true, whether or not a row
 * was stored.
 */
package com.valrador.meidou.im;

import android.util.Log;

import com.valrador.meidou.db.MessageDao;
import com.valrador.meidou.domain.dbbean.MDMessage;
import com.valrador.meidou.domain.message.FocusOnMessageBean;
import com.valrador.zhubo.stubs.NewMessageEvent;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMUserProfile;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class GlobalMessageListener implements TIMMessageListener {
    private static final String HANDLER_TAG = "ImGlobalMessageHandler";
    final ImManager manager;
    GlobalMessageListener(ImManager manager){
        this.manager = manager;
    }
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        Log.d(HANDLER_TAG, "global messge receive " + msgs.size());
        boolean isPostNewMessage = false;
        // Walks from the last message in the batch to the first, so rows are added in reverse of
        // batch order.
        for (int j = msgs.size() - 1; j >= 0; j--) {
            TIMMessage msg = msgs.get(j);
            TIMUserProfile userProfile = msg.getSenderProfile();

            Log.d(HANDLER_TAG, "global message sender:" + msg.getSender());
            for (int i = 0; i < msg.getElementCount(); ++i) {
                TIMElem elem = msg.getElement(i);

                // A null element is skipped without abandoning the rest of the message.
                if (elem == null) continue;
                TIMElemType elemType = elem.getType();
                Log.i(HANDLER_TAG, "global message type " + elemType);
                if (elemType  == TIMElemType.Custom){
                    Log.i(HANDLER_TAG, " inviteVC handleCustomMsg  ");

                    // Stays empty if decoding fails; an empty string splits into a single item and
                    // is dropped by the length check below.
                    String attr = "";
                    try {
                        TIMCustomElem csElem = (TIMCustomElem) elem;
                        byte[] data = csElem.getData();
                        attr = new String(data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Log.i(HANDLER_TAG, " inviteVC handleCustomMsg  :" + attr);
                    // split drops trailing empty strings, so a payload such as a&13& yields only
                    // two items and is skipped.
                    String[] splitItems = attr.split("&");
                    if(splitItems.length < 3){
                        continue;
                    }

                    int type;
                    try {
                        // Field 1 holds the type; for x&13&{...} the type is 13. A non-numeric
                        // value logs a warning and skips the element.
                        type = Integer.parseInt(splitItems[1].trim());
                    } catch (NumberFormatException e) {
                        Log.w(HANDLER_TAG, "unknown custom message type: " + splitItems[1]);
                        continue;
                    }
                    for(int il = 0; il < splitItems.length; il++ ){
                        Log.d(HANDLER_TAG, " splitItems :" + splitItems[il] + " loop " + j);
                    }

                    switch(type){

                        case 13: // 通知消息
                            // Everything after the second ampersand is kept, so an ampersand
                            // inside the JSON survives; for x&13&{"k":"a&b"} the result is
                            // {"k":"a&b"}.
                            String jsonData = attr.substring(attr.indexOf("&",attr.indexOf("&") + 1) + 1);

                            try{
                                JSONObject jsonObj = new JSONObject(jsonData);
                                Log.d(HANDLER_TAG, "global json:" + jsonData);
                                // A new DAO is built per element from the context the manager was
                                // created with.
                                MessageDao dao = new MessageDao(manager.context);
                                // getString throws JSONException when subtype is missing, and the
                                // catch below handles it; any other subtype stores nothing.
                                String subtype = jsonObj.getString("subtype");
                                if(subtype.equals("notification")){
                                    JSONObject notify = jsonObj.getJSONObject("data");
                                    MDMessage item = new MDMessage();
                                    item.setType(MDMessage.TYPE_SYSTEM_MESSAGE);
                                    item.setContent(notify.getString("content"));
                                    item.setContentType(notify.getString("contentType"));
                                    item.setType(MDMessage.TYPE_SYSTEM_MESSAGE);
                                    dao.add(item);
                                }

                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                            // Posted even when parsing failed or the subtype did not match, so
                            // subscribers hear about every type 13 element.
                            EventBus.getDefault().post(new NewMessageEvent());

                            isPostNewMessage = true;

                            break;

                        case 21: // 关注消息
                            String msgContent = attr.substring(attr.indexOf("&",attr.indexOf("&") + 1) + 1);
                            try {
                                // The broad catch below covers Gson's runtime exceptions on
                                // malformed JSON as well as anything thrown by the DAO.
                                FocusOnMessageBean focusOn = manager.gson.fromJson(msgContent,FocusOnMessageBean.class);
                                MessageDao dao = new MessageDao(manager.context);
                                // A row is stored only when data is present and the subtype is
                                // exactly follow; the comparison order makes a null subtype fail
                                // without throwing.
                                if(focusOn != null && focusOn.getData() != null
                                        && "follow".equals(focusOn.getSubtype())){
                                    MDMessage item = new MDMessage();
                                    item.setType(MDMessage.TYPE_FOCUS_ON_MESSAGE);
                                    item.setHeadUrl(focusOn.getData().getAvatarUrl());
                                    item.setSender(focusOn.getData().getNickName());
                                    item.setType(MDMessage.TYPE_FOCUS_ON_MESSAGE);
                                    dao.add(item);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            EventBus.getDefault().post(new NewMessageEvent());

                            isPostNewMessage = true;

                            break;

                        default:
                            break;
                    }
                }
            }
        }
        // True if any element in the batch had type 13 or 21.
        return isPostNewMessage;
    }
}
