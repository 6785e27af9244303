/*
 * Gson-mapped details of a live room: tags, member counts, cover and title, scene id, heartbeat
 * and start times as raw strings, room id and chat group id. An instance is built by Gson, by
 * copying from a followed performer's room data, or from a Parcel. writeToParcel and the Parcel
 * constructor share one fixed field order, starting with the tag list. CREATOR delegates to the
 * separate RoomsCreator class.
 */
package com.valrador.meidou.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrador.zhubo.tag.Tag;

import java.util.ArrayList;
import java.util.List;

public class Rooms implements Parcelable {

    /**
     * Android finds this field by name when unparceling, including for the nested room inside
     * RoomInfoApi.
     */
    public static final Creator<Rooms> CREATOR = new RoomsCreator();

    @SerializedName("tags")
    @Expose
    private List<Tag> tags = new ArrayList<Tag>();
    @SerializedName("currentMembers")
    @Expose
    private Integer currentMembers;
    @SerializedName("currentMembersMax")
    @Expose
    private Integer currentMembersMax;
    @SerializedName("coverUrl")
    @Expose
    private String coverUrl;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("currentSceneId")
    @Expose
    private Integer currentSceneId;
    /**
     * Timestamps stay as the strings received; nothing here parses or checks them.
     */
    @SerializedName("lastHeartbeatAt")
    @Expose
    private String lastHeartbeatAt;
    @SerializedName("startAt")
    @Expose
    private String startAt;
    @SerializedName("roomId")
    @Expose
    private Integer roomId;
    @SerializedName("chatGroupId")
    @Expose
    private String chatGroupId;

    public Rooms() {
    }

    /**
     * Reads in the same order writeToParcel writes. Tags come first and use Tag's class loader,
     * because each element is itself Serializable.
     */
    protected Rooms(Parcel in) {
        // readList appends into the list it is given rather than creating one, so a fresh list is
        // needed before the call.
        this.tags = new ArrayList<Tag>();
        // Reads the element count written by writeList, then that many values.
        in.readList(this.tags, Tag.class.getClassLoader());
        this.currentMembers = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.currentMembersMax = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.coverUrl = in.readString();
        this.title = in.readString();
        this.currentSceneId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.lastHeartbeatAt = in.readString();
        this.startAt = in.readString();
        this.roomId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.chatGroupId = in.readString();
    }

    // Copies the room fields of a followed performer; tags are left empty.
    public Rooms(FollowsListApi.DataBean.PerformersBean performersBean) {
        // Each line calls getRoom() again, so getRoom() must return non-null or the first line
        // throws NullPointerException.
        this.currentMembers = performersBean.getRoom().getCurrentMembers();
        this.currentMembersMax = performersBean.getRoom().getCurrentMembersMax();
        this.coverUrl = performersBean.getRoom().getCoverUrl();
        this.title = performersBean.getRoom().getTitle();
        this.currentSceneId = performersBean.getRoom().getCurrentSceneId();
        this.lastHeartbeatAt = performersBean.getRoom().getLastHeartbeatAt();
        this.startAt = performersBean.getRoom().getStartAt();
        this.roomId = performersBean.getRoom().getRoomId();
        this.chatGroupId = performersBean.getRoom().getChatGroupId();

    }

    /**
     * Returns the live list, not a copy; adding to it changes this object and what writeToParcel
     * writes.
     */
    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public Integer getCurrentMembers() {
        return currentMembers;
    }

    public void setCurrentMembers(Integer currentMembers) {
        this.currentMembers = currentMembers;
    }

    public Integer getCurrentMembersMax() {
        return currentMembersMax;
    }

    public void setCurrentMembersMax(Integer currentMembersMax) {
        this.currentMembersMax = currentMembersMax;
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

    public Integer getCurrentSceneId() {
        return currentSceneId;
    }

    public void setCurrentSceneId(Integer currentSceneId) {
        this.currentSceneId = currentSceneId;
    }

    public String getLastHeartbeatAt() {
        return lastHeartbeatAt;
    }

    public void setLastHeartbeatAt(String lastHeartbeatAt) {
        this.lastHeartbeatAt = lastHeartbeatAt;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        this.roomId = roomId;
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
        // writeList writes the size and then each element through writeValue, so every Tag must be
        // a type Parcel can write, else writeValue throws a RuntimeException.
        dest.writeList(tags);
        dest.writeValue(currentMembers);
        dest.writeValue(currentMembersMax);
        dest.writeString(coverUrl);
        dest.writeString(title);
        dest.writeValue(currentSceneId);
        dest.writeString(lastHeartbeatAt);
        dest.writeString(startAt);
        dest.writeValue(roomId);
        dest.writeString(chatGroupId);
    }
}
