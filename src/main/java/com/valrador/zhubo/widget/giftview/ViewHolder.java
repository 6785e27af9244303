/*
 * Holds a gift row's views, cached in the row's tag by GiftAdapter so that recycled rows skip the
 * view lookups.
 */
package com.valrador.zhubo.widget.giftview;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final GiftAdapter mAdapter;
    public TextView nameText;
    public ImageView giftIcon;
    public TextView giftNumber;

    ViewHolder(GiftAdapter adapter) {
        mAdapter = adapter;
    }
}
