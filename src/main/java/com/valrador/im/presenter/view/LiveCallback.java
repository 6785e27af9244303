/*
 * Callbacks the live screen implements. ImRoomState calls enterRoomComplete and quiteRoomComplete
 * with ID_HOST (1) or ID_MEMBER (0). LiveHelper calls readyToQuit, showVideoView, both refreshText
 * forms and the two custom message handlers.
 */
package com.valrador.im.presenter.view;

import com.tencent.TIMElem;
import com.valrador.zhubo.av.ChatEntity;

/**
 * What the live room hears from the room and its IM group.
 */
public interface LiveCallback {
    void enterRoomComplete(int id, boolean isSucc);

    void quiteRoomComplete(int id, boolean isSucc);

    void readyToQuit();

    void showVideoView(boolean isHost, String id);

    void refreshText(String msg, String datetime);

    void refreshText(ChatEntity chatEntity);

    void handleCustomMsg(TIMElem elem, String sender, String title);

    void handleCustomSysMsg(TIMElem elem);

    void alreadyInLive(String[] name);

    void memberJoinLive(String[] name);

    void memberQuiteLive(String[] name);
}
