package com.valrador.mdcommon.widget.gift.ship;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.valrador.mdcommon.widget.gift.Crossing;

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
        Crossing.play(this, FLIGHT_MS, count, new Runnable() {
            @Override
            public void run() {
                listener.onAnimationEnd();
            }
        });
    }
}
