/*
 * Tapping a photo closes the image viewer by finishing the activity held in the pager adapter's
 * activity context; that finish returns the current path list.
 */
package com.valrador.zhubo.usercenter;

import android.app.Activity;
import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener
        implements PhotoViewAttacher.OnViewTapListener
{

    public void onViewTap(View view, float x, float y)
    {
        ((Activity)adapter.activity.context).finish();
    }

    PhotoTapListener(ViewImagePagerAdapter viewImagePagerAdapter)
    {
        adapter = viewImagePagerAdapter;
    }

    final ViewImagePagerAdapter adapter;
}
