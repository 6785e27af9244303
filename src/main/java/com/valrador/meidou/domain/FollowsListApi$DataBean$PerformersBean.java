package com.valrador.meidou.domain;

/**
 * One performer entry in the follows list. Primitive fields default to 0 or false when unset, so
 * "not following" and "never set" look the same.
 */
public class FollowsListApi$DataBean$PerformersBean {

    private int giftCountReceived;
    private boolean isFollowing;
    private boolean isPerformer;
    private String nickName;
    private int level;
    /**
     * Rooms(FollowsListApi$DataBean$PerformersBean) calls getRoom() repeatedly without a null
     * check, so this must be set before that constructor runs.
     */
    private FollowsListApi$DataBean$PerformersBean$RoomBean room;
    private int weeklyAttendance;
    private int weeklyGiftCount;
    private int userId;
    private int pointReceived;
    private int attendance;
    private String avatarUrl;
    private boolean isLiving;
    private String gender;
    private String signature;
    private int followedCount;

    public int getGiftCountReceived() {
        return giftCountReceived;
    }

    public void setGiftCountReceived(int giftCountReceived) {
        this.giftCountReceived = giftCountReceived;
    }

    /**
     * These accessors keep the field's is prefix, giving isIsFollowing and setIsFollowing;
     * isIsPerformer and isIsLiving follow the same pattern. Renaming them changes the JavaBeans
     * property names.
     */
    public boolean isIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public boolean isIsPerformer() {
        return isPerformer;
    }

    public void setIsPerformer(boolean isPerformer) {
        this.isPerformer = isPerformer;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public FollowsListApi$DataBean$PerformersBean$RoomBean getRoom() {
        return room;
    }

    public void setRoom(FollowsListApi$DataBean$PerformersBean$RoomBean room) {
        this.room = room;
    }

    public int getWeeklyAttendance() {
        return weeklyAttendance;
    }

    public void setWeeklyAttendance(int weeklyAttendance) {
        this.weeklyAttendance = weeklyAttendance;
    }

    public int getWeeklyGiftCount() {
        return weeklyGiftCount;
    }

    public void setWeeklyGiftCount(int weeklyGiftCount) {
        this.weeklyGiftCount = weeklyGiftCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPointReceived() {
        return pointReceived;
    }

    public void setPointReceived(int pointReceived) {
        this.pointReceived = pointReceived;
    }

    public int getAttendance() {
        return attendance;
    }

    public void setAttendance(int attendance) {
        this.attendance = attendance;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isIsLiving() {
        return isLiving;
    }

    public void setIsLiving(boolean isLiving) {
        this.isLiving = isLiving;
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

    public int getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }
}
