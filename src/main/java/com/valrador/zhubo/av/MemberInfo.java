package com.valrador.zhubo.av;

/**
 * A member of the live room as the member list dialog keeps it.
 */
public class MemberInfo {
    private String userPhone;

    public String getUserPhone() {
        return userPhone;
    }
}
