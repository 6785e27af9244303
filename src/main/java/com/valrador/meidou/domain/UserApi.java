/*
 * Holds one user's profile, counters and status flags as plain fields with getters and setters,
 * and lets the object be passed between Android components as a Parcelable. writeToParcel flattens
 * the fields in a fixed sequence, and the protected Parcel constructor reads them back in that
 * same sequence. CREATOR is the entry point the platform calls to rebuild single instances and
 * arrays. The two sequences share no descriptor or field names, so the written order is the only
 * thing that keeps them in step.
 */
package com.valrador.meidou.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户数据类。
 */
public class UserApi implements Parcelable {

    /**
     * The identifier and every counter are ints, so a value that was never set reads as 0; there
     * is no separate marker for missing data.
     */
    private int userId;
    private String nickName;
    private String gender;
    private String avatarUrl;
    private boolean isPerformer;
    private int checkInDays;
    private String phoneNumber;
    private String createdAt;
    private String updatedAt;
    private String signature;
    private int followCount;
    private int followedCount;
    private int money;
    private int giftFree;
    private int giftFreeTotal;
    private String verifiedMessage;
    private int verifiedMode;
    private int level;
    private int exp;
    private int pointSent;
    private int pointReceived;
    /**
     * These explicit 0 initializers match Java's default for int fields, so a fresh object and one
     * whose setter was never called both report 0.
     */
    private int monthlyPointReceived = 0;
    private int todayPointReceived = 0;
    private String registerType;
    private boolean isInternalUser;
    // 发布地址
    private String publishUrl;
    private boolean isLving; // 是否正在直播
    private boolean isFollowing; // 是否正在关注

    /**
     * Leaves every String field null and every int and boolean at its default, and callers fill
     * the object through the setters. It can be parcelled in that state, because Parcel writes a
     * null string and reads it back as null.
     */
    public UserApi() {
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getCheckInDays() {
        return checkInDays;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getExp() {
        return exp;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public String getGender() {
        return gender;
    }

    public int getGiftFree() {
        return giftFree;
    }

    public int getGiftFreeTotal() {
        return giftFreeTotal;
    }

    public int getLevel() {
        return level;
    }

    public int getMoney() {
        return money;
    }

    public int getMonthlyPointReceived() {
        return monthlyPointReceived;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getPointReceived() {
        return pointReceived;
    }

    public int getPointSent() {
        return pointSent;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public String getRegisterType() {
        return registerType;
    }

    public String getSignature() {
        return signature;
    }

    public int getTodayPointReceived() {
        return todayPointReceived;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    public String getVerifiedMessage() {
        return verifiedMessage;
    }

    public int getVerifiedMode() {
        return verifiedMode;
    }

    public boolean isIsFollowing() {
        return isFollowing;
    }

    public boolean isIsInternalUser() {
        return isInternalUser;
    }

    public boolean isIsLving() {
        return isLving;
    }

    public boolean isIsPerformer() {
        return isPerformer;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCheckInDays(int checkInDays) {
        this.checkInDays = checkInDays;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGiftFree(int giftFree) {
        this.giftFree = giftFree;
    }

    public void setGiftFreeTotal(int giftFreeTotal) {
        this.giftFreeTotal = giftFreeTotal;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setIsInternalUser(boolean isInternalUser) {
        this.isInternalUser = isInternalUser;
    }

    public void setIsLving(boolean isLving) {
        this.isLving = isLving;
    }

    public void setIsPerformer(boolean isPerformer) {
        this.isPerformer = isPerformer;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setMonthlyPointReceived(int monthlyPointReceived) {
        this.monthlyPointReceived = monthlyPointReceived;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPointReceived(int pointReceived) {
        this.pointReceived = pointReceived;
    }

    public void setPointSent(int pointSent) {
        this.pointSent = pointSent;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTodayPointReceived(int todayPointReceived) {
        this.todayPointReceived = todayPointReceived;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVerifiedMessage(String verifiedMessage) {
        this.verifiedMessage = verifiedMessage;
    }

    public void setVerifiedMode(int verifiedMode) {
        this.verifiedMode = verifiedMode;
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object that would need the
     * CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields as a flat sequence with no names or tags. The protected constructor must
     * read the same types in the same positions, so a new field has to be added at matching places
     * in both methods, or every later value is misread. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.gender);
        dest.writeString(this.avatarUrl);
        // Parcel has no boolean writer used here, so each flag goes out as one byte: isPerformer
        // true writes 1 and false writes 0.
        dest.writeByte(isPerformer ? (byte) 1 : (byte) 0);
        dest.writeInt(this.checkInDays);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.signature);
        dest.writeInt(this.followCount);
        dest.writeInt(this.followedCount);
        dest.writeInt(this.money);
        dest.writeInt(this.giftFree);
        dest.writeInt(this.giftFreeTotal);
        dest.writeString(this.verifiedMessage);
        dest.writeInt(this.verifiedMode);
        dest.writeInt(this.level);
        dest.writeInt(this.exp);
        dest.writeInt(this.pointSent);
        dest.writeInt(this.pointReceived);
        dest.writeInt(this.monthlyPointReceived);
        dest.writeInt(this.todayPointReceived);
        dest.writeString(this.registerType);
        dest.writeByte(isInternalUser ? (byte) 1 : (byte) 0);
        dest.writeString(this.publishUrl);
        dest.writeByte(isLving ? (byte) 1 : (byte) 0);
        dest.writeByte(isFollowing ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds a UserApi by reading from the Parcel's current position in exactly the order
     * writeToParcel used: an int, three strings, a byte, an int, and so on. CREATOR calls it for
     * each object it restores.
     */
    protected UserApi(Parcel in) {
        this.userId = in.readInt();
        this.nickName = in.readString();
        this.gender = in.readString();
        this.avatarUrl = in.readString();
        // Comparing with != 0 rather than == 1 turns any non-zero byte back into true.
        this.isPerformer = in.readByte() != 0;
        this.checkInDays = in.readInt();
        this.phoneNumber = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.signature = in.readString();
        this.followCount = in.readInt();
        this.followedCount = in.readInt();
        this.money = in.readInt();
        this.giftFree = in.readInt();
        this.giftFreeTotal = in.readInt();
        this.verifiedMessage = in.readString();
        this.verifiedMode = in.readInt();

        this.level = in.readInt();
        this.exp = in.readInt();
        this.pointSent = in.readInt();
        this.pointReceived = in.readInt();
        this.monthlyPointReceived = in.readInt();
        this.todayPointReceived = in.readInt();
        this.registerType = in.readString();
        this.isInternalUser = in.readByte() != 0;
        this.publishUrl = in.readString();
        this.isLving = in.readByte() != 0;
        this.isFollowing = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract: the platform looks this static field up by name to
     * unparcel UserApi objects, so its name and its public static final modifiers must stay as
     * they are.
     */
    public static final Parcelable.Creator<UserApi> CREATOR = new Parcelable.Creator<UserApi>() {
        public UserApi createFromParcel(Parcel source) {
            return new UserApi(source);
        }

        // Returns an array of nulls of the requested size, which the platform then fills while
        // reading a parcelled UserApi array.
        public UserApi[] newArray(int size) {
            return new UserApi[size];
        }
    };
}
