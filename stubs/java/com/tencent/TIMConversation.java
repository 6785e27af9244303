/* Stand-in for the Tencent IM SDK (no registry serves it): a small in-process replacement, called members only. */
package com.tencent;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Sends as the logged-in user; a group message reaches every member, the sender included. */
    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        TIMServer.send(this, message, callback);
    }
}
