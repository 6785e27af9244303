package com.valrador.zhubo.tag;

import android.view.View;

/**
 * Callback for a tap on a selected tag's close view, given the row view and its adapter position.
 */
public interface OnSelectedTagRemoveListener {
    void onRemoveClick(View view, int position);
}
