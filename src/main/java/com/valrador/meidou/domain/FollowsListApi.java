/*
 * Models the follows list answer as nested static classes. The outer class and DataBean declare no
 * fields. PerformersBean carries one performer's profile, counts and live flag, together with a
 * RoomBean. FollowedsListApi.DataBean extends PerformersBean, so adding, renaming or removing a
 * field here also changes the followers list. Each field has a plain getter and setter with no
 * checks. Ints and booleans default to 0 and false; strings, room and tags default to null.
 */
package com.valrador.meidou.domain;

import java.util.List;

/**
 * The follows list answer: its data holds the followed performers.
 */
public class FollowsListApi {
    /**
     * DataBean only scopes PerformersBean. Other types reach it by the full nested name
     * FollowsListApi.DataBean.PerformersBean.
     */
    public static class DataBean {
        /**
         * This class is public, static and not final so that other answer types can reuse its
         * fields by extending it.
         */
        public static class PerformersBean {

            /**
             * The total and the weekly gift counts are separate fields, and nothing here keeps
             * weeklyGiftCount at or below giftCountReceived.
             */
            private int giftCountReceived;
            /**
             * The boolean accessors are named in the isIsX form, as in isIsFollowing. Renaming a
             * field does not rename its accessors.
             */
            private boolean isFollowing;
            private boolean isPerformer;
            private String nickName;
            private int level;
            /**
             * Rooms(PerformersBean) calls getRoom() repeatedly without a null check, so this must
             * be set before that constructor runs.
             */
            private RoomBean room;
            /**
             * weeklyAttendance and attendance are independent ints, set and read separately.
             */
            private int weeklyAttendance;
            private int weeklyGiftCount;
            private int userId;
            private int pointReceived;
            private int attendance;
            private String avatarUrl;
            /**
             * isLiving is a flag of its own. It is not derived from room, and it is not checked
             * against room.
             */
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

            /**
             * Returns the stored reference itself, so changes made through it are seen by this
             * performer.
             */
            public RoomBean getRoom() {
                return room;
            }

            /**
             * Accepts null. After that, getRoom returns null.
             */
            public void setRoom(RoomBean room) {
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

            /**
             * Room section of a followed performer. Its counts are primitive ints, so an absent
             * value reads 0. Rooms(PerformersBean) boxes them into Integer fields as 0, never null.
             */
            public static class RoomBean {

                /**
                 * currentMembers and currentMembersMax are set independently. Nothing here keeps
                 * one at or below the other.
                 */
                private int currentMembers;
                private int currentMembersMax;
                /**
                 * coverUrl and h5LiveUrl are kept as plain strings, with no parsing or checks.
                 */
                private String coverUrl;
                private String h5LiveUrl;
                private String title;
                private int currentSceneId;
                /**
                 * Both times are kept as the raw strings of the answer. Nothing here parses them,
                 * so their format is whatever was set.
                 */
                private String lastHeartbeatAt;
                private String startAt;
                /**
                 * roomId is an int, while chatGroupId is a String. The two are separate
                 * identifiers and neither is derived from the other.
                 */
                private int roomId;
                private String chatGroupId;
                /**
                 * The element type is unknown. Callers can read elements only as Object, and the
                 * setter accepts a list of any element type.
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

                /**
                 * Returns null when no tags were set. Otherwise it returns the stored list itself.
                 */
                public List<?> getTags() {
                    return tags;
                }

                public void setTags(List<?> tags) {
                    this.tags = tags;
                }
            }
        }
    }
}
