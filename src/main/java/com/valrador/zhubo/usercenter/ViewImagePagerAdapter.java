/*
 * Pager adapter over the viewer's static path list. instantiateItem builds a PhotoView for each
 * position from inline base64 data, a local file or a remote URL, and attaches a tap listener that
 * closes the viewer. Each page is keyed by its own view, and every page is discarded on each data
 * change.
 */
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

class ViewImagePagerAdapter extends PagerAdapter
{

    public View createPageView(ViewGroup container, int position)
    {
        PhotoView photoView = new PhotoView(container.getContext());
        Logger.logDebug(activity.TAG, "currentViewPosition=======>" + activity.currentIndex);
        Logger.logDebug(activity.TAG, "picture path=======>" + activity.imagePaths.get(activity.currentIndex));
        // Loads the image for this position, not currentIndex, which only appears in the log lines
        // above.
        String picPath = activity.imagePaths.get(position).trim();
        // An embedded data URI is decoded directly: 7 skips the length of "base64,", so only the
        // payload after it is decoded, with default flags.
        int index = picPath.indexOf("base64,");
        if (-1 != index)
        {
            byte bytes[] = Base64.decode(picPath.substring(7 + index), 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            photoView.setImageBitmap(bitmap);
        }
        else
        {
            String url;
            if (activity.viewType == ViewImageActivity.TYPE_LOCAL)
            {
                url = "file://" + picPath;
            }
            else
            {
                // Remote paths are turned into URLs sized for the screen width.
                url = UrlBuilder.buildImageUrl(picPath, DisplayInfo.screenWidth);
                Logger.logDebug(activity.TAG, url);                        
            }
            ImageLoader.getInstance().displayImage(url, photoView, ZBApp.getInstance().imageOptions);
        }
        photoView.setOnViewTapListener(new PhotoTapListener(this));
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return photoView;
    }

    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }

    public int getCount()
    {
        // A null list counts as zero pages.
        return activity.imagePaths != null ? activity.imagePaths.size() : 0;
    }

    public int getItemPosition(Object object)
    {
        // Reporting every page as gone makes the pager recreate all pages after
        // notifyDataSetChanged, so removed or shifted paths are redrawn.
        return POSITION_NONE;
    }

    public Object instantiateItem(ViewGroup container, int position)
    {
        return createPageView(container, position);
    }

    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    final ViewImageActivity activity;
    private int pageIndex;

    ViewImagePagerAdapter(ViewImageActivity viewImageActivity)
    {
        pageIndex = 0;
        activity = viewImageActivity;
    }
}
