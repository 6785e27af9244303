/*
 * Reports the result of leaving an IM room: an error logs its code and message, while success logs
 * the stored user id as the room id and clears the shared ImRoomState.inRoom flag.
 */
package com.valrador.im;

import com.valrador.core.log.AppLogger;
import com.valrador.core.log.OperationResult;
import com.valrador.session.SessionStore;
import com.tencent.TIMCallBack;

class QuitRoomCallback implements TIMCallBack {

    final ImRoomState owner;

    QuitRoomCallback(ImRoomState owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, String msg) {
        AppLogger.logResult(ImRoomState.tag, "quite im room", "" + OperationResult.FAILED, "code:" + code + " msg:" + msg);
    }

    @Override
    public void onSuccess() {
        AppLogger.logResult(ImRoomState.tag, "quite im room", "" + OperationResult.SUCCEED, "room id " + SessionStore.getUserId());
        // Only success clears the flag, so after an error inRoom keeps its old value.
        ImRoomState.inRoom = false;
    }
}
