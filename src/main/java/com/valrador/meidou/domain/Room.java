/*
 * Gson-mapped room summary (id, title, cover URL, chat group id) that can also travel between
 * Android components as a Parcel. writeToParcel writes the four fields in a fixed order and the
 * Parcel constructor reads them back in that order. CREATOR is the entry point Android calls to
 * rebuild an instance.
 */
package com.valrador.meidou.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Room implements Parcelable {

    @SerializedName("roomId")
    @Expose
    private Integer roomId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("coverUrl")
    @Expose
    private String coverUrl;
    @SerializedName("chatGroupId")
    @Expose
    private String chatGroupId;

    public Room() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Room(Parcel in) {
        this.roomId = in.readInt();
        this.title = in.readString();
        this.coverUrl = in.readString();
        this.chatGroupId = in.readString();
    }

    public static final Creator<Room> CREATOR = new Creator<Room>() {

        @Override
        public Room createFromParcel(Parcel in) {
            return new Room(in);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeInt unboxes roomId, so roomId must be non-null before parceling or a
        // NullPointerException is thrown; readInt on the other side always yields a non-null id.
        dest.writeInt(roomId);
        dest.writeString(title);
        dest.writeString(coverUrl);
        dest.writeString(chatGroupId);
    }
}
