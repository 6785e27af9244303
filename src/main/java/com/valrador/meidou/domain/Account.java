/*
 * Holds the signed-in user's profile on top of the id, token and user sig kept in BaseAccount.
 * Every field is a plain getter and setter pair with no checks, so each value is exactly what was
 * last set. Numbers that were never set read 0 and strings read null.
 */
package com.valrador.meidou.domain;

/**
 * The logged-in account: the login answer's data, kept with the profile copied from UserApi.
 */
public class Account extends BaseAccount {
    private String nickName;
    private String avatarUrl;
    /**
     * The getter is named getIsPerformer, not isIsPerformer as in FollowsListApi, so code shared
     * between the two types cannot use one accessor name.
     */
    private boolean isPerformer;
    private String gender;
    private String signature;
    private String phoneNumber;
    private int followCount;
    private int giftFree;
    private int level;
    private int money;
    /**
     * verifiedMode and verifiedMessage are set separately, and nothing here keeps the mode and its
     * message consistent.
     */
    private int verifiedMode;
    private String verifiedMessage;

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

    public boolean getIsPerformer() {
        return isPerformer;
    }

    public void setIsPerformer(boolean isPerformer) {
        this.isPerformer = isPerformer;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getGiftFree() {
        return giftFree;
    }

    public void setGiftFree(int giftFree) {
        this.giftFree = giftFree;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getVerifiedMode() {
        return verifiedMode;
    }

    public void setVerifiedMode(int verifiedMode) {
        this.verifiedMode = verifiedMode;
    }

    public String getVerifiedMessage() {
        return verifiedMessage;
    }

    public void setVerifiedMessage(String verifiedMessage) {
        this.verifiedMessage = verifiedMessage;
    }
}
