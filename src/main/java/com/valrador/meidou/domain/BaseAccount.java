package com.valrador.meidou.domain;

/**
 * What every account holds: the user id with the server token and the IM user sig.
 */
public class BaseAccount {
    private int userId;
    private String token;
    private String usersig;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }
}
