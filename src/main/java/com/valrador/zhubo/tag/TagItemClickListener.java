/*
 * Bridges a tag row tap to the adapter's clickListener. It reads the holder's layout position at
 * tap time, so the index is current even after rows were inserted above it.
 */
package com.valrador.zhubo.tag;

import android.view.View;

class TagItemClickListener implements View.OnClickListener {

    final TagAdapter adapter;
    final TagViewHolder holder;

    TagItemClickListener(TagAdapter tagAdapter, TagViewHolder tagViewHolder) {
        adapter = tagAdapter;
        holder = tagViewHolder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getLayoutPosition();
        adapter.clickListener.onTagClick(holder.itemView, position);
    }
}
