package com.valrador.meidou.domain;

/**
 * A gift the host received: its id and count, the sender's level, sender and receiver.
 */
public class ReceivedGiftApi {
    private String giftId;
    private int giftCount;
    private int level;
    private User from;
    private User to;

    public int getGiftCount() {
        return giftCount;
    }

    public int getLevel() {
        return level;
    }

    public User getFrom() {
        return from;
    }

    public User getTo() {
        return to;
    }
}
