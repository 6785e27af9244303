/*
 * Maps the contribution board answer. data is a list of entries, each pairing a UserBean with the
 * points that user sent. There are no setters, so every field holds only what the JSON mapper
 * filled in. An absent user leaves getUser null, and absent numbers read 0.
 */
package com.valrador.meidou.domain;

import java.util.List;

/**
 * The contribution board: the users who sent the host gifts, with the points each sent.
 */
public class ContributeApi {
    public static class DataBean {
        public static class UserBean {
            private int userId;
            private String nickName;
            private String avatarUrl;
            private String gender;
            private int level;

            public String getNickName() {
                return nickName;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public String getGender() {
                return gender;
            }

            public int getLevel() {
                return level;
            }
        }

        private UserBean user;
        /**
         * These are the points this one user sent, read per entry. When the answer omits the
         * value, it reads 0.
         */
        private int pointSent;

        public UserBean getUser() {
            return user;
        }

        public int getPointSent() {
            return pointSent;
        }
    }

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }
}
