/*
 * Forwards a remove tap to TagActivity.removeSelectedTag, then refreshes the hint, which
 * removeSelectedTag leaves to its caller.
 */
package com.valrador.zhubo.tag;

import android.view.View;

class TagRemoveListener implements OnSelectedTagRemoveListener {

    final TagActivity activity;

    TagRemoveListener(TagActivity tagActivity) {
        activity = tagActivity;
    }

    @Override
    public void onRemoveClick(View view, int position) {
        activity.removeSelectedTag(position);
        activity.updateHint();
    }
}
