package com.valrador.zhubo.usercenter;

import android.support.v7.widget.RecyclerView;

/**
 * Tracks the last visible row while scrolling. It checks for reaching the end once scrolling goes
 * idle.
 */
class FollowedsScrollListener extends RecyclerView.OnScrollListener
{

    FollowedsScrollListener(UserFollowedsActivity userfollowedsactivity)
    {
        activity = userfollowedsactivity;
    }

    public void onScrollStateChanged(RecyclerView recyclerview, int i)
    {
        super.onScrollStateChanged(recyclerview, i);
        // State 0 is SCROLL_STATE_IDLE. The test means the final item is visible and no refresh is
        // running.
        if (i == 0 && lastVisiblePosition + 1 == activity.adapter.getItemCount() && !activity.swipeRefreshLayout.isRefreshing())
        {
        }
    }

    public void onScrolled(RecyclerView recyclerview, int i, int j)
    {
        super.onScrolled(recyclerview, i, j);
        // Refreshed on every scroll, so the idle check uses the latest value.
        lastVisiblePosition = activity.layoutManager.findLastVisibleItemPosition();
    }

    private int lastVisiblePosition;
    final UserFollowedsActivity activity;
}
