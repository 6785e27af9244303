/*
 * Keeps the viewer's static current index and counter in step with the selected page, so a later
 * delete removes the image on screen; it only logs scroll state and ignores scroll offsets.
 */
package com.valrador.zhubo.usercenter;

import android.support.v4.view.ViewPager;

import com.valrador.zhubo.common.Logger;

class ViewImagePageListener
        implements ViewPager.OnPageChangeListener
{

    ViewImagePageListener(ViewImageActivity viewImageActivity)
    {
        activity = viewImageActivity;
    }

    public void onPageScrollStateChanged(int state)
    {
        Logger.logDebug(activity.TAG, "3====>" + state);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int position)
    {
        Logger.logDebug(activity.TAG, "currentViewPosition====>" + position);
        activity.currentIndex = position;
        // The position is zero-based, so page 0 of 5 shows 1/5.
        activity.positionText.setText((activity.currentIndex + 1) + "/" + activity.imagePaths.size());
    }

    final ViewImageActivity activity;
}
