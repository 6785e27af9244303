package com.valrador.meidou.domain.message;

/**
 * A follow message: subtype "follow", with the follower in data.
 */
public class FocusOnMessageBean {
    private String subtype;
    private DataBean data;

    public String getSubtype() {
        return subtype;
    }

    public DataBean getData() {
        return data;
    }
}
