package com.valrador.meidou.msg;

import android.content.Context;

/**
 * One kind of message in the message box, with its unread count.
 */
class MsgBoxItem {
    private final int iconResId;
    private final String title;
    private final int count;

    MsgBoxItem(Context context, int iconResId, String title, int count) {
        this.iconResId = iconResId;
        this.title = title;
        this.count = count;
    }

    int getIconResId() {
        return iconResId;
    }

    String getTitle() {
        return title;
    }

    int getCount() {
        return count;
    }
}
