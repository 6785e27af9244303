/*
 * Relays a tap on a gift row to the GiftView's listener, passing the row position.
 */
package com.valrador.zhubo.widget.giftview;

import android.view.View;
import android.widget.AdapterView;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final GiftView mGiftView;

    GiftItemClickListener(GiftView giftView) {
        mGiftView = giftView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// giftListener is read at tap time, so it must be set through setOnClickItem before the
    	// first row tap.
    	mGiftView.giftListener.onClickItem(position);
    }
}
