package com.valrador.meidou.domain;

/**
 * A viewer in the live room, as the enter and leave messages and the member list carry it.
 */
public class MemberApi {
    private int userId;
    private String nickName;
    private String avatarUrl;
    private int verifiedMode;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getVerifiedMode() {
        return verifiedMode;
    }
}
