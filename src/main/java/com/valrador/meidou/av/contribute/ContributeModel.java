/*
 * Holds one row of a contribution board: the rank, the contributed amount, and the contributor's
 * nickname, gender, user id, level and avatar URL. The JSON constructor fills it from one board
 * entry, reading pointSent from the entry and the rest from its nested user object. The seq value
 * comes from the caller.
 */
package com.valrador.meidou.av.contribute;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributeModel {
    private int seq;
    private int contributeNum;
    private String nickName;
    private String gender;
    private String userID;
    private String level;
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getContributeNum() {
        return contributeNum;
    }

    public String getGender() {
        return gender;
    }

    public String getLevel() {
        return level;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSeq() {
        return seq;
    }

    public String getUserID() {
        return userID;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setContributeNum(int contributeNum) {
        this.contributeNum = contributeNum;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Leaves every field at its default: seq and contributeNum are 0, and the strings are null.
     */
    public ContributeModel() {
    }

    public ContributeModel(int seq, JSONObject jsonObject){
        setSeq(seq);
        // Both pointSent and user are read before any setter runs, so if either is missing only
        // seq is set. The later fields are read in order, so a missing gender leaves nickName set
        // but gender, userID, avatarUrl and level null.
        try {
            int contribute=jsonObject.getInt("pointSent");
            JSONObject userObject=jsonObject.getJSONObject("user");
            setContributeNum(contribute);
            setNickName(userObject.getString("nickName"));
            setGender(userObject.getString("gender"));
            setUserID(userObject.getString("userId"));
            setAvatarUrl(userObject.getString("avatarUrl"));
            // The level is kept as text, not as a number.
            setLevel(userObject.getString("level"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
