/*
 * Records the last visible row on every scroll event, and when scrolling stops checks whether that
 * row is the final item while no swipe refresh is running.
 */
package com.valrador.zhubo.usercenter;

import android.support.v7.widget.RecyclerView;

class FollowedsScrollListener extends RecyclerView.OnScrollListener
{

    FollowedsScrollListener(UserFollowedsActivity userFollowedsActivity)
    {
        activity = userFollowedsActivity;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        // The test means the final item is visible and no refresh is running.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == activity.adapter.getItemCount() && !activity.swipeRefreshLayout.isRefreshing())
        {
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        // Updated on each scroll so the idle check uses the latest value; it stays 0 until the
        // first scroll.
        lastVisiblePosition = activity.layoutManager.findLastVisibleItemPosition();
    }

    private int lastVisiblePosition;
    final UserFollowedsActivity activity;
}
