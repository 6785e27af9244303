/*
 * Holds a user's profile fields with preset defaults; the constructor fills only name, age, count
 * and score and leaves the rest at their initializers.
 */
package com.valrador.zhubo.room;

public class UserInfo {
    private static String prefsName = "UserInfo";

    private String nickname = "null";
    private String name = "null";
    private int level = 0;
    private String location = "null";
    private String signature = "填写个人签名";
    private String remark = "";
    private String gender = "null";
    private int age = 0;
    private int score = 0;
    private Boolean isVip = false;
    private Boolean isOnline = false;
    private String birthday = "";
    /**
     * Has no initializer, so it is 0 until the constructor assigns it.
     */
    private int count;

    public UserInfo(String name, int age, int count, int score) {
        this.name = name;
        this.age = age;
        this.score = score;
        this.count = count;
    }
}
