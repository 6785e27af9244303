package com.valrador.zhubo.widget.giftview;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards list row taps, by position, to the GiftView's listener. That listener must already be
 * set.
 */
class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final GiftView mAdapter;

    GiftItemClickListener(GiftView adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	mAdapter.giftListener.onClickItem(position);
    }
}
