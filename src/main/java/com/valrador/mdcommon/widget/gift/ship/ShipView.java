package com.valrador.mdcommon.widget.gift.ship;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * The site-wide spaceship gift: a banner saying who sent what to whom flies through, once per
 * gift, then the listener hears.
 */
public class ShipView extends TextView {
    private static final long FLIGHT_MS = 2000;

    public interface AnimationListener {
        void onAnimationEnd();
    }

    public ShipView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x993F51B5);
    }

    /** isHost is true when the gift went to another host than this one. */
    public void setContent(boolean isHost, String fromNick, String toNick, int num, String giftName, String giftIcon) {
        setText(fromNick + (isHost ? " 送给 " + toNick + " " : " 送给你 ") + num + " 个" + giftName);
    }

    public void play(int count, final AnimationListener listener) {
        TranslateAnimation fly = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        fly.setDuration(FLIGHT_MS);
        fly.setRepeatCount(Math.max(0, count - 1));
        fly.setAnimationListener(new Animation.AnimationListener() {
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
        startAnimation(fly);
    }
}
