/*
 * Tracks the last visible position of ImagesActivity's list while it scrolls. When scrolling
 * stops, it checks whether the end was reached with no refresh running.
 */
package com.valrador.zhubo.usercenter;

import android.support.v7.widget.RecyclerView;

class ImagesScrollListener extends RecyclerView.OnScrollListener {
    final ImagesActivity activity;
    /**
     * This is updated by onScrolled and stays 0 until the first scroll event.
     */
    private int lastVisibleItem;

    ImagesScrollListener(ImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // With 12 items, a last visible index of 11 satisfies 11 + 1 == 12.
            if ((lastVisibleItem + 1 == activity.adapter.getItemCount()) && !activity.swipeRefreshLayout.isRefreshing()) {
                // reached the last item while idle; nothing more is loaded here
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
    }
}
