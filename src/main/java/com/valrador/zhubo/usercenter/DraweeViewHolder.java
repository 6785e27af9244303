/*
 * RecyclerView holder that looks up the SimpleDraweeView with id image_drawee once at creation, so
 * each later bind reuses it without a search.
 */
package com.valrador.zhubo.usercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valrador.zhubo.R;

public class DraweeViewHolder extends RecyclerView.ViewHolder {

    public final SimpleDraweeView image;

    public DraweeViewHolder(View itemView) {
        super(itemView);
        image = (SimpleDraweeView) itemView.findViewById(R.id.image_drawee);
    }
}
