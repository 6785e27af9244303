/* Stand-in for the Tencent IM SDK (no registry serves it): a small in-process replacement, called members only. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds elements and delivery fields that only TIMServer fills in; nothing is stored or
 * serialized, and copies made for receivers share the same element objects.
 */
public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    String sender;
    TIMUserProfile senderProfile;
    boolean self;
    long timestamp;
    TIMConversation conversation;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    /** Returns 0 on success, like the SDK. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return senderProfile != null ? senderProfile : new TIMUserProfile(sender, sender, null, null);
    }

    public boolean isSelf() {
        return self;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public TIMMessageStatus status() {
        return status;
    }

    TIMMessage copyFor(String receiver) {
        TIMMessage copy = new TIMMessage();
        copy.elems.addAll(elems);
        copy.sender = sender;
        copy.senderProfile = senderProfile;
        copy.self = sender != null && sender.equals(receiver);
        copy.timestamp = timestamp;
        copy.conversation = conversation;
        copy.status = status;
        return copy;
    }
}
