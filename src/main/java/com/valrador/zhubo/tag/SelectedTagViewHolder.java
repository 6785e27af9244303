/*
 * Looks up the row's tag text and close views once by id from the inflated item and keeps the
 * adapter that built it. SelectedTagAdapter's bind method fills these fields on every bind.
 */
package com.valrador.zhubo.tag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrador.zhubo.widget.PressedImageView;
import com.valrador.zhubo.R;

class SelectedTagViewHolder extends RecyclerView.ViewHolder {

    final SelectedTagAdapter adapter;
    TextView tagText;
    PressedImageView closeView;

    public SelectedTagViewHolder(SelectedTagAdapter selectedTagAdapter,View itemView) {
        super(itemView);
        adapter = selectedTagAdapter;
        tagText = (TextView) itemView.findViewById(R.id.id_num);
        closeView = (PressedImageView) itemView.findViewById(R.id.close_view);
    }

}
