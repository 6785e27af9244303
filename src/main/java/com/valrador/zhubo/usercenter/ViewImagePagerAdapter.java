package com.valrador.zhubo.usercenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.mdcommon.util.UrlBuilder;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.common.DisplayInfo;
import com.valrador.zhubo.common.Logger;

import uk.co.senab.photoview.PhotoView;

/**
 * Builds one zoomable PhotoView per path in the shared imagePaths list.
 */
class ViewImagePagerAdapter extends PagerAdapter
{

    public View createPageView(ViewGroup viewgroup, int i)
    {
        PhotoView photoview = new PhotoView(viewgroup.getContext());
        Logger.logDebug(activity.TAG, (new StringBuilder("currentViewPosition=======>")).append(activity.currentIndex).toString());
        Logger.logDebug(activity.TAG, (new StringBuilder("picture path=======>")).append((String)activity.imagePaths.get(activity.currentIndex)).toString());
        // Loads the image for page i, not currentIndex, which only appears in the log lines above.
        String picPath = ((String)activity.imagePaths.get(i)).trim();
        int index = -1;
        index = picPath.indexOf("base64,");
        // A path containing "base64," is decoded inline. For example, everything after
        // "data:image/png;base64," is passed to Base64 with DEFAULT flags (0).
        if (-1 != index)
        {
            // 7 is the length of "base64,".
            byte bytes[] = Base64.decode(picPath.substring(7 + index), 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            photoview.setImageBitmap(bitmap);
        }
        else
        {
            String url;
            if (activity.viewType == ViewImageActivity.TYPE_LOCAL)
            {
                url = (new StringBuilder("file://")).append(picPath).toString();
            }
            else
            {
                url = UrlBuilder.buildImageUrl(picPath, DisplayInfo.screenWidth);
                Logger.logDebug(activity.TAG, url);                        
            }
            ImageLoader.getInstance().displayImage(url, photoview, ZBApp.getInstance().imageOptions);
        }
        photoview.setOnViewTapListener(new PhotoTapListener(this));
        photoview.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        // -2 is WRAP_CONTENT for both width and height.
        viewgroup.addView(photoview, -2, -2);
        return photoview;
    }

    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    public int getCount()
    {
        return activity.imagePaths != null ? activity.imagePaths.size() : 0;
    }

    public int getItemPosition(Object obj)
    {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
        // which removeCurrentImage relies on.
        return -2;
    }

    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        return createPageView(viewgroup, i);
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    final ViewImageActivity activity;
    private int pageIndex;

    ViewImagePagerAdapter(ViewImageActivity viewimageactivity)
    {
        pageIndex = 0;
        activity = viewimageactivity;
    }
}
