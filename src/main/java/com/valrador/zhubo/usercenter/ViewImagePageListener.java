package com.valrador.zhubo.usercenter;

import android.support.v4.view.ViewPager;

import com.valrador.zhubo.common.Logger;

/**
 * Keeps the shared currentIndex and the "n/total" text in step with the visible page.
 */
class ViewImagePageListener
        implements ViewPager.OnPageChangeListener
{

    ViewImagePageListener(ViewImageActivity viewimageactivity)
    {
        activity = viewimageactivity;
    }

    public void onPageScrollStateChanged(int i)
    {
        Logger.logDebug(activity.TAG, (new StringBuilder("3====>")).append(i).toString());
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageSelected(int i)
    {
        Logger.logDebug(activity.TAG, (new StringBuilder("currentViewPosition====>")).append(i).toString());
        // Writes the static index used by delete, so the image removed is the one on screen.
        activity.currentIndex = i;
        activity.positionText.setText((new StringBuilder()).append(activity.currentIndex + 1).append("/").append(activity.imagePaths.size()).toString());
    }

    final ViewImageActivity activity;
}
