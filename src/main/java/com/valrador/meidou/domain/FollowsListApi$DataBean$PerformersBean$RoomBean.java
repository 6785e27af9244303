package com.valrador.meidou.domain;

import java.util.List;

/**
 * Room section of a followed performer. Its counts are primitive ints, so an absent value reads 0.
 * Rooms(FollowsListApi$DataBean$PerformersBean) boxes them into Integer fields as 0, never null.
 */
public class FollowsListApi$DataBean$PerformersBean$RoomBean {

    private int currentMembers;
    private int currentMembersMax;
    private String coverUrl;
    private String h5LiveUrl;
    private String title;
    private int currentSceneId;
    /**
     * lastHeartbeatAt and startAt are kept as raw strings; nothing here parses or checks their
     * format.
     */
    private String lastHeartbeatAt;
    private String startAt;
    private int roomId;
    private String chatGroupId;
    /**
     * The element type is unchecked, and Rooms does not copy this list, so these tags never reach
     * a Rooms built from this bean.
     */
    private List<?> tags;

    public int getCurrentMembers() {
        return currentMembers;
    }

    public void setCurrentMembers(int currentMembers) {
        this.currentMembers = currentMembers;
    }

    public int getCurrentMembersMax() {
        return currentMembersMax;
    }

    public void setCurrentMembersMax(int currentMembersMax) {
        this.currentMembersMax = currentMembersMax;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getH5LiveUrl() {
        return h5LiveUrl;
    }

    public void setH5LiveUrl(String h5LiveUrl) {
        this.h5LiveUrl = h5LiveUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCurrentSceneId() {
        return currentSceneId;
    }

    public void setCurrentSceneId(int currentSceneId) {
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

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public List<?> getTags() {
        return tags;
    }

    public void setTags(List<?> tags) {
        this.tags = tags;
    }
}
