/*
 * Shows a list of remote image URLs in a RecyclerView and opens the image viewer on tap. Each row
 * is inflated from images_item with the adapter itself as click listener. Binding loads a
 * thumbnail sized to a third of the screen width and stores the row's position in a view tag.
 * onClick reads that tag back to launch ViewImageActivity in remote mode at that index. The list
 * is held by reference, so its current size drives getItemCount.
 */
package com.valrador.zhubo.usercenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.mdcommon.util.ImageUrlUtils;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.common.DisplayInfo;
import com.valrador.zhubo.common.Logger;

import java.util.ArrayList;

public class ImagesAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> images;

    public ImagesAdapter(Context context, ArrayList<String> images) {
        // inflater 赋值LayoutInflater对象
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.images = images;
    }

    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.images_item, parent, false);
        // All rows share this one listener, and they are told apart by the position tag set in
        // bindHolder.
        view.setOnClickListener(this);
        return new ImageViewHolder(view);
    }

    public void bindHolder(ImageViewHolder holder, int position) {
        // get image data item
        String url = images.get(position);
        // Thumbnail edge is a third of the screen width, one grid cell, rounded down: a width of
        // 720 asks for 240 by 240.
        url = ImageUrlUtils.getThumbnailUrl(url, DisplayInfo.screenWidth / 3, DisplayInfo.screenWidth / 3);
        Logger.logDebug("ImagesAdapter", url);
        ImageLoader.getInstance().displayImage(url, holder.imageView, ZBApp.getInstance().imageOptions);
        // remember the position for the click handler
        holder.itemView.setTag(R.id.tag_position, position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImageViewHolder)holder, position);
    }

    @Override
    public void onClick(View view) {
        // Only a clicked view whose id is itemView opens the viewer, and clicks on a view with any
        // other id do nothing.
        switch(view.getId()) {
            case R.id.itemView:
                // The tag is rewritten on each bind, so a recycled row reports its current
                // position, not the one it was created for.
                int pos = (int)view.getTag(R.id.tag_position);
                ViewImageActivity.launch((Activity)context,
                                        images,
                                        pos,
                                        ViewImageActivity.TYPE_REMOTE,
                                        124,
                                        true,
                                        ViewImageActivity.MODE_WITH_TITLE);
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
