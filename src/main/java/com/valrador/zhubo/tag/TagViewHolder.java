/*
 * Looks up the row's text view once by id from the inflated item and keeps the adapter that built
 * it. TagAdapter's bind method styles and fills that view on every bind.
 */
package com.valrador.zhubo.tag;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrador.zhubo.R;

class TagViewHolder extends RecyclerView.ViewHolder {

    final TagAdapter adapter;
    TextView tagText;

    public TagViewHolder(TagAdapter tagAdapter, View itemView) {
        super(itemView);
        adapter = tagAdapter;
        tagText = (TextView) itemView.findViewById(R.id.id_num);
    }

}
