package com.valrador.mdcommon.widget.gift.big.car;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The car gift: the sender's line drives across the room once per gift, then the listener hears.
 */
public class CarView extends LinearLayout {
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

    public void play(int count, final AnimationListener listener) {
        TranslateAnimation drive = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        drive.setDuration(CROSSING_MS);
        drive.setRepeatCount(Math.max(0, count - 1));
        drive.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(drive);
    }
}
