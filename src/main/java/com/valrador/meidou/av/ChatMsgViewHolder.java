/*
 * Holds the views of one chat row, so a reused row can be filled without looking them up again.
 * The fields are package-private.
 */
package com.valrador.meidou.av;

import android.widget.ImageView;
import android.widget.TextView;

import com.valrador.meidou.widget.CircularImageButton;

/**
 * The views of one chat row.
 */
class ChatMsgViewHolder {
    TextView speaker;
    TextView text;
    CircularImageButton icon;
    TextView level;
    ImageView giftIcon;
    TextView giftNumber;
}
