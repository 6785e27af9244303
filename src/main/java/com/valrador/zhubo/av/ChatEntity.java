/*
 * Carries one chat line's data as plain fields with getter and setter pairs and no logic. Each
 * field keeps its Java default (null, false or 0) until its setter runs. Conversation type,
 * message status and toName can be set but are not read back through this class.
 */
package com.valrador.zhubo.av;

import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMMessageStatus;

/**
 * One line of the live room's chat: a message, a greeting or a gift.
 */
public class ChatEntity {
    /**
     * The chat SDK element of the message, stored by reference as given.
     */
    private TIMElem elem;
    private boolean isSelf;
    private long time;
    private TIMConversationType type;
    private TIMMessageStatus status;
    private String senderName;
    private String senderID;
    private String avatarUrl;
    /**
     * An app-level kind code for the line, 0 until set.
     */
    private int internalMsgType;
    private int level;
    private String giftIconUrl;
    /**
     * No range check is made here; the count is 0 until set.
     */
    private int giftNumber;
    private String toName;

    public TIMElem getElem() {
        return elem;
    }

    public void setElem(TIMElem elem) {
        this.elem = elem;
    }

    public boolean getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public long getTime() {
        return time;
    }

    /**
     * The value is stored as given, with no unit or clock applied here.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderID() {
        return senderID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getInternalMsgType() {
        return internalMsgType;
    }

    public void setInternalMsgType(int internalMsgType) {
        this.internalMsgType = internalMsgType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getGiftIconUrl() {
        return giftIconUrl;
    }

    public void setGiftIconUrl(String giftIconUrl) {
        this.giftIconUrl = giftIconUrl;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(int giftNumber) {
        this.giftNumber = giftNumber;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }
}
