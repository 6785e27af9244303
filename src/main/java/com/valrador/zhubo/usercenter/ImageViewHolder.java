/*
 * RecyclerView holder that finds the ImageView with id mIvImage once when created, so binding
 * reuses it instead of searching the row again.
 */
package com.valrador.zhubo.usercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valrador.zhubo.R;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageViewHolder(View itemView){
        super(itemView);
        com.zhy.autolayout.c.c_2.a(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.mIvImage);
    }
}
