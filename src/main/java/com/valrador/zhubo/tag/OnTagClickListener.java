package com.valrador.zhubo.tag;

import android.view.View;

/**
 * Callback for a tap on a tag row, given the row view and its adapter position.
 */
public interface OnTagClickListener {
    void onTagClick(View view, int position);
}
