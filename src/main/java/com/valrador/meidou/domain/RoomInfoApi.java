/*
 * Gson-mapped profile of a user together with the room they host, parcelable so it can be passed
 * between Android components. Eighteen fields are written by writeToParcel and read back by the
 * Parcel constructor in the same sequence, so adding, removing or reordering a field means
 * changing both methods together. Integer and Boolean fields go through writeValue and readValue,
 * which keep nulls; Strings go through writeString and readString; the nested Rooms goes through
 * writeParcelable and readParcelable. CREATOR is what Android uses to rebuild an instance.
 */
package com.valrador.meidou.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoomInfoApi implements Parcelable {

    @SerializedName("userId")
    @Expose
    private Integer userId;
    @SerializedName("nickName")
    @Expose
    private String nickName;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("avatarUrl")
    @Expose
    private String avatarUrl;
    /**
     * Counts use Integer rather than int so a key missing from the JSON stays null instead of
     * turning into 0, and that null survives parceling through writeValue.
     */
    @SerializedName("followedCount")
    @Expose
    private Integer followedCount;
    @SerializedName("attendance")
    @Expose
    private Integer attendance;
    @SerializedName("giftCountReceived")
    @Expose
    private Integer giftCountReceived;
    @SerializedName("pointReceived")
    @Expose
    private Integer pointReceived;
    @SerializedName("signature")
    @Expose
    private String signature;
    @SerializedName("verifiedMessage")
    @Expose
    private String verifiedMessage;
    @SerializedName("verifiedMode")
    @Expose
    private Integer verifiedMode;
    @SerializedName("level")
    @Expose
    private Integer level;
    /**
     * Boolean wrappers likewise allow three states: true, false, or null when the key was absent.
     */
    @SerializedName("isPerformer")
    @Expose
    private Boolean isPerformer;
    @SerializedName("isLiving")
    @Expose
    private Boolean isLiving;
    @SerializedName("isFollowing")
    @Expose
    private Boolean isFollowing;
    @SerializedName("room")
    @Expose
    private Rooms room;
    @SerializedName("weeklyAttendance")
    @Expose
    private Integer weeklyAttendance;
    @SerializedName("weeklyGiftCount")
    @Expose
    private Integer weeklyGiftCount;

    public RoomInfoApi() {
    }

    /**
     * Each read must line up with the write at the same position in writeToParcel; a mismatch
     * shifts every later read and can raise a ClassCastException at the casts.
     */
    protected RoomInfoApi(Parcel in) {
        // readValue returns the boxed value or null, and the cast restores the field type; for
        // example, a userId written as null comes back as null rather than 0.
        this.userId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.nickName = in.readString();
        this.gender = in.readString();
        this.avatarUrl = in.readString();
        this.followedCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.attendance = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.giftCountReceived = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.pointReceived = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.signature = in.readString();
        this.verifiedMessage = in.readString();
        this.verifiedMode = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.level = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.isPerformer = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.isLiving = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.isFollowing = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        // writeParcelable recorded the class name first; readParcelable uses Rooms' class loader
        // to find Rooms.CREATOR from that name, and returns null if room was null when written.
        this.room = in.readParcelable(Rooms.class.getClassLoader());
        this.weeklyAttendance = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.weeklyGiftCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }


    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Integer getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(Integer followedCount) {
        this.followedCount = followedCount;
    }

    public Integer getAttendance() {
        return attendance;
    }

    public void setAttendance(Integer attendance) {
        this.attendance = attendance;
    }

    public Integer getGiftCountReceived() {
        return giftCountReceived;
    }

    public void setGiftCountReceived(Integer giftCountReceived) {
        this.giftCountReceived = giftCountReceived;
    }

    public Integer getPointReceived() {
        return pointReceived;
    }

    public void setPointReceived(Integer pointReceived) {
        this.pointReceived = pointReceived;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getVerifiedMessage() {
        return verifiedMessage;
    }

    public void setVerifiedMessage(String verifiedMessage) {
        this.verifiedMessage = verifiedMessage;
    }

    public Integer getVerifiedMode() {
        return verifiedMode;
    }

    public void setVerifiedMode(Integer verifiedMode) {
        this.verifiedMode = verifiedMode;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Boolean getIsPerformer() {
        return isPerformer;
    }

    public void setIsPerformer(Boolean isPerformer) {
        this.isPerformer = isPerformer;
    }

    public Boolean getIsLiving() {
        return isLiving;
    }

    public void setIsLiving(Boolean isLiving) {
        this.isLiving = isLiving;
    }

    public Boolean getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(Boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    /**
     * Returns the same Rooms reference stored here, so changes made through it show up in this
     * object.
     */
    public Rooms getRooms() {
        return room;
    }

    public void setRooms(Rooms rooms) {
        this.room = rooms;
    }

    public Integer getWeeklyAttendance() {
        return weeklyAttendance;
    }

    public void setWeeklyAttendance(Integer weeklyAttendance) {
        this.weeklyAttendance = weeklyAttendance;
    }

    public Integer getWeeklyGiftCount() {
        return weeklyGiftCount;
    }

    public void setWeeklyGiftCount(Integer weeklyGiftCount) {
        this.weeklyGiftCount = weeklyGiftCount;
    }

    /**
     * Returns 0 because nothing written holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeValue(userId);
        dest.writeString(nickName);
        dest.writeString(gender);
        dest.writeString(avatarUrl);
        dest.writeValue(followedCount);
        dest.writeValue(attendance);
        dest.writeValue(giftCountReceived);
        dest.writeValue(pointReceived);
        dest.writeString(signature);
        dest.writeString(verifiedMessage);
        dest.writeValue(verifiedMode);
        dest.writeValue(level);
        dest.writeValue(isPerformer);
        dest.writeValue(isLiving);
        dest.writeValue(isFollowing);
        // Passes the caller's flags through to Rooms.writeToParcel, which does not use them.
        dest.writeParcelable(room, flags);
        dest.writeValue(weeklyAttendance);
        dest.writeValue(weeklyGiftCount);
    }

    /**
     * Android looks up this static field named CREATOR to rebuild instances; newArray supplies
     * typed arrays of nulls for arrays of this type.
     */
    public static final Parcelable.Creator<RoomInfoApi> CREATOR = new Parcelable.Creator<RoomInfoApi>() {

        @Override
        public RoomInfoApi createFromParcel(Parcel in) {
            return new RoomInfoApi(in);
        }

        @Override
        public RoomInfoApi[] newArray(int size) {
            return new RoomInfoApi[size];
        }

    };
}
