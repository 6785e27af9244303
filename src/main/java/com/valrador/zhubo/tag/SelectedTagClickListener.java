/*
 * Bridges a close-view tap to the adapter's removeListener. It reads the holder's layout position
 * at tap time, so the index stays current after earlier rows were removed.
 */
package com.valrador.zhubo.tag;

import android.view.View;

class SelectedTagClickListener implements View.OnClickListener {

    final SelectedTagAdapter adapter;
    final SelectedTagViewHolder holder;

    SelectedTagClickListener(SelectedTagAdapter selectedTagAdapter,SelectedTagViewHolder selectedTagViewHolder) {
        adapter = selectedTagAdapter;
        holder = selectedTagViewHolder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getLayoutPosition();
        adapter.removeListener.onRemoveClick(holder.itemView, position);
    }
}
