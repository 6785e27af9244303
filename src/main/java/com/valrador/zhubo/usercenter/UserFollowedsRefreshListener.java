/*
 * A swipe-to-refresh gesture makes the followed-users activity request its list again through
 * requestFollowedList.
 */
package com.valrador.zhubo.usercenter;

import android.support.v4.widget.SwipeRefreshLayout;

class UserFollowedsRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener
{

    UserFollowedsRefreshListener(UserFollowedsActivity userFollowedsActivity)
    {
        activity = userFollowedsActivity;
    }

    public void onRefresh()
    {
        activity.requestFollowedList();
    }

    final UserFollowedsActivity activity;
}
