package com.valrador.meidou.domain;

/**
 * A user as the live room shows it: the host, a gift's sender or receiver, a chat line's sender.
 * The id is an Integer so that ids compare with equals.
 */
public class User {
    private Integer userId;
    private String nickName;
    private String avatarUrl;
    private int level;
    private int verifiedMode;
    private int pointReceived;

    public User() {
    }

    public User(UserApi api) {
        userId = api.getUserId();
        nickName = api.getNickName();
        avatarUrl = api.getAvatarUrl();
        level = api.getLevel();
        verifiedMode = api.getVerifiedMode();
        pointReceived = api.getPointReceived();
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /** An id as the IM sender id carries it, a decimal string; anything else leaves no id. */
    public void setUserId(String userId) {
        try {
            this.userId = Integer.valueOf(userId);
        } catch (NumberFormatException e) {
            this.userId = null;
        }
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVerifiedMode() {
        return verifiedMode;
    }

    public void setVerifiedMode(int verifiedMode) {
        this.verifiedMode = verifiedMode;
    }

    public int getPointReceived() {
        return pointReceived;
    }
}
