/*
 * Handles the result of joining the public group. Both outcomes are published as text through the
 * owning ImRoomState, which is also an EventPublisher.
 */
package com.valrador.im;

import com.valrador.meidou.util.ToastUtil;
import com.valrador.zhubo.common.Logger;
import com.tencent.TIMCallBack;

class JoinGroupCallback implements TIMCallBack {

    final ImRoomState owner;

    JoinGroupCallback(ImRoomState owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int code, final String msg) {
        // ALREADY_MEMBER skips the toast, but the failure is still published below.
        if (code != ImRoomState.ALREADY_MEMBER) {
            ToastUtil.showToast(owner.context, "加群失败, 失败原因：" + code + ":" + msg);
        }
        owner.publish("加公共群失败：" + code + ":" + msg);
    }

    @Override
    public void onSuccess() {
        Logger.logDebug(ImRoomState.tag, "applyJpoinGroup comon group success");
        // Success is not toasted; the published text is its only signal.
        owner.publish("加公共群成功");
    }
}
