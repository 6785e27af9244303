/*
 * Connects pull-to-refresh on ImagesActivity to loadImages, so each refresh gesture reloads the
 * image list.
 */
package com.valrador.zhubo.usercenter;

import android.support.v4.widget.SwipeRefreshLayout;

class ImagesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ImagesActivity activity;

    ImagesRefreshListener(ImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadImages();
    }
}
