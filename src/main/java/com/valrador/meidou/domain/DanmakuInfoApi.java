/*
 * Mutable holder for one event's fields: an int type code, the sender's user id, nickname, avatar
 * URL and level, a message text, and a gift icon URL with a gift count. Each field has a plain
 * getter and setter with no checks or logic. Unlike the room types beside it, the class has
 * neither Gson annotations nor Parcelable support.
 */
package com.valrador.meidou.domain;

public class DanmakuInfoApi {

    /**
     * A new instance has 0 in every int field and null in every String field until the setters
     * run.
     */
    private int type;
    private int userId;
    private String nickName;
    private String avatarUrl;
    private String message;
    private int level;
    private String giftIconUrl;
    private int giftNumber;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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
}
