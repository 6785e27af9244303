package com.valrador.meidou.domain.message;

public class DataBean {

    private int userId;
    private int level;
    private String avatarUrl;
    private String nickName;
    private int followUserId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getFollowUserId() {
        return followUserId;
    }

    public int getLevel() {
        return level;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setFollowUserId(int followUserId) {
        this.followUserId = followUserId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
