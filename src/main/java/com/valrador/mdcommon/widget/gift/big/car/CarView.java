/*
 * A horizontal row holding an icon and white text, centred vertically. setContent fills the icon
 * and the text. play moves the whole row across its parent with the shared Crossing slide, 1.5 s
 * per crossing, and calls the listener once after the last crossing.
 */
package com.valrador.mdcommon.widget.gift.big.car;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrador.mdcommon.widget.gift.Crossing;

/**
 * The car gift: the sender's line drives across the room once per gift, then the listener hears.
 */
public class CarView extends LinearLayout {
    /**
     * This is the length of one crossing; for example, a count of 4 takes 4 × 1500 = 6000 ms in
     * total.
     */
    private static final long CROSSING_MS = 1500;

    public interface AnimationListener {
        void onAnimationEnd();
    }

    private final ImageView icon;
    private final TextView text;

    public CarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = new ImageView(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        addView(icon);
        addView(text);
    }

    public void setContent(int iconRes, String content) {
        icon.setImageResource(iconRes);
        text.setText(content);
    }

    /**
     * listener must be non-null; it is wrapped in the Runnable that Crossing runs once, after the
     * last crossing.
     */
    public void play(int count, final AnimationListener listener) {
        Crossing.play(this, CROSSING_MS, count, new Runnable() {
            @Override
            public void run() {
                listener.onAnimationEnd();
            }
        });
    }
}
