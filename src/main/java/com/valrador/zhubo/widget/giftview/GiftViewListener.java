/*
 * Callbacks from GiftView: a tap on a gift row, passed as its position, and the popup opening or
 * closing.
 */
package com.valrador.zhubo.widget.giftview;

public interface GiftViewListener {
	public void onClickItem(int position);
	public void isOpenPop(boolean isOpen);
}
