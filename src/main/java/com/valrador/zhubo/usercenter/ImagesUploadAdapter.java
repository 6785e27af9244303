/*
 * Shows the local image paths chosen for upload, plus a trailing add tile while fewer than 9 are
 * chosen. Rows inflate images_upload_item with the adapter as click listener. Binding shows each
 * file's thumbnail, or a default image if the file no longer exists, and tags the row with its
 * position. onClick reads the tag back: the position equal to the list size is the add tile and
 * opens the selector, and any other position opens ViewImageActivity on the local list.
 */
package com.valrador.zhubo.usercenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrador.zhubo.R;
import com.zfdang.multiple_images_selector.utilities.DraweeUtils;
import com.zfdang.multiple_images_selector.utilities.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class ImagesUploadAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> images;

    public ImagesUploadAdapter(Context context, ArrayList<String> images) {
        // inflater 赋值LayoutInflater对象
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.images = images;
    }

    public DraweeViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.images_upload_item, parent, false);
        view.setOnClickListener(this);
        return new DraweeViewHolder(view);
    }

    public void bindHolder(DraweeViewHolder holder, int position) {
        // A position past the list can only be the add tile, because getItemCount adds exactly one
        // extra slot.
        if (position < images.size()) {
            File imageFile = new File(images.get(position));
            Uri imageUri = imageFile.exists() ? Uri.fromFile(imageFile) : FileUtils.getUriByResId(R.drawable.default_image);
            DraweeUtils.showThumb(imageUri, holder.image);
        }
        else {
            // trailing "add" item
            DraweeUtils.showThumb(FileUtils.getUriByResId(R.drawable.ic_tianjia), holder.image);
        }

        holder.itemView.setTag(R.id.tag_position, position);
    }

    @Override
    public int getItemCount() {
        int count = images.size();
        // Three paths give 4 rows, while nine paths give 9, so the add tile disappears once the
        // limit is reached.
        if (images.size() < 9) {
            count = count + 1;
        }

        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DraweeViewHolder)holder, position);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.itemView:
                int pos = (int)view.getTag(R.id.tag_position);
                // Equality with the list size marks the add tile, and with a full list of 9 no row
                // has position 9, so the selector cannot open.
                if (pos == images.size()) {
                    ((ImagesUploadActivity)context).openSelectorWithMax9();
                } else {
                    ViewImageActivity.launch((Activity)context,
                            images,
                            pos,
                            ViewImageActivity.TYPE_LOCAL,
                            123,
                            true,
                            ViewImageActivity.MODE_WITH_TITLE);
                }
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
