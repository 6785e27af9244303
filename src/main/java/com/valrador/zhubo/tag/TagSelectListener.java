/*
 * Turns a tapped position into the Tag at that index of allTagList and passes both to addTag. It
 * depends on the adapter showing allTagList itself.
 */
package com.valrador.zhubo.tag;

import android.view.View;

class TagSelectListener implements OnTagClickListener {
    final TagActivity activity;

    TagSelectListener(TagActivity tagActivity) {
        activity = tagActivity;
    }

    @Override
    public void onTagClick(View view, int position) {
        Tag tag = activity.allTagList.get(position);
        activity.addTag(tag, position);
    }
}
