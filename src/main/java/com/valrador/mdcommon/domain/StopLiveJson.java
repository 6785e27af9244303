package com.valrador.mdcommon.domain;

/**
 * The summary of a stopped scene: viewers, new followers, points received and its length in ms.
 */
public class StopLiveJson {
    private int members;
    private long followedCount;
    private int pointReceived;
    private long duration;

    public int getMembers() {
        return members;
    }

    public long getFollowedCount() {
        return followedCount;
    }

    public int getPointReceived() {
        return pointReceived;
    }

    public long getDuration() {
        return duration;
    }
}
