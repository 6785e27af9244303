package com.valrador.meidou.domain;

import java.util.List;

/**
 * The followers list: each follower has the fields of a followed performer.
 */
public class FollowedsListApi {
    public static class DataBean extends FollowsListApi.DataBean.PerformersBean {
    }

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }
}
