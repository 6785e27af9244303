/*
 * Plain mutable record of one user result: profile strings, follow and live flags, counters, and a
 * nested Room. Accessors only store and return values. There is no Parcelable support and no Gson
 * annotation, so any reflective JSON mapping would match keys to field names exactly as spelled,
 * including avataUrl, weeeklyAttendance and vInfo.
 */
package com.valrador.meidou.domain;

public class SearchUser {

    private String nickName;
    private String createdAt;
    private String gender;
    /**
     * Primitive boolean and int fields default to false and 0, so an absent value cannot be told
     * apart from a real false or zero, unlike the wrapper types in RoomInfoApi.
     */
    private boolean isFollowing;
    private String avataUrl;
    private boolean isLiving;
    private int userId;
    private String v;
    /**
     * Holds the four-field Room type rather than Rooms; setRoom stores the reference given,
     * including null.
     */
    private Room room;
    private int followedCount;
    private int attendance;
    private String vInfo;
    private int weeeklyAttendance;
    private int weeklyGiftCount;
    private int giftCount;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Boolean accessors drop the field's is prefix (isFollowing/setFollowing, isLiving/setLiving).
     * FollowsListApi.DataBean.PerformersBean instead uses isIsFollowing and setIsFollowing.
     */
    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public String getAvataUrl() {
        return avataUrl;
    }

    public void setAvataUrl(String avataUrl) {
        this.avataUrl = avataUrl;
    }

    public boolean isLiving() {
        return isLiving;
    }

    public void setLiving(boolean living) {
        isLiving = living;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public int getAttendance() {
        return attendance;
    }

    public void setAttendance(int attendance) {
        this.attendance = attendance;
    }

    /**
     * Returns the stored string unchanged; it is null until setvInfo is called.
     */
    public String getvInfo() {
        return vInfo;
    }

    public void setvInfo(String vInfo) {
        this.vInfo = vInfo;
    }

    public int getWeeeklyAttendance() {
        return weeeklyAttendance;
    }

    public void setWeeeklyAttendance(int weeeklyAttendance) {
        this.weeeklyAttendance = weeeklyAttendance;
    }

    public int getWeeklyGiftCount() {
        return weeklyGiftCount;
    }

    public void setWeeklyGiftCount(int weeklyGiftCount) {
        this.weeklyGiftCount = weeklyGiftCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
