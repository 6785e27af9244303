/*
 * Builds a vertical burst holding the icon and white text from setContent and adds it centred in
 * the container. It then plays a scale animation from 0.2 to 1.5 around the burst's centre,
 * repeated so it runs count times. When the animation ends, the burst is removed from the
 * container and the listener, if one is set, is told. setListener, setContent and setCount take
 * effect only if called before start, because start reads the fields. Each call to start adds a
 * new burst view and later removes that same view.
 */
package com.valrador.mdcommon.widget.gift.big.firework;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The fireworks gift: a burst grows out of the middle of the container once per gift, with the
 * sender's line under it; then the burst is removed and the listener hears.
 */
public class FireworkLogic {
    private static final long BURST_MS = 1200;

    public interface IFireworkEvent {
        void onFireworkEnd();
    }

    private final ViewGroup container;
    private final int width;
    private final int height;
    private IFireworkEvent listener;
    private int iconRes;
    private String content;
    /**
     * Defaults to one burst when setCount is never called.
     */
    private int count = 1;

    public FireworkLogic(ViewGroup container, int width, int height) {
        this.container = container;
        this.width = width;
        this.height = height;
    }

    public void setListener(IFireworkEvent listener) {
        this.listener = listener;
    }

    public void setContent(int iconRes, String content) {
        this.iconRes = iconRes;
        this.content = content;
    }

    public void setCount(int count) {
        // Clamped to at least 1, so 0 or -3 become 1 and start never passes a negative repeat
        // count.
        this.count = Math.max(1, count);
    }

    public void start() {
        final LinearLayout burst = new LinearLayout(container.getContext());
        burst.setOrientation(LinearLayout.VERTICAL);
        burst.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(container.getContext());
        icon.setImageResource(iconRes);
        TextView text = new TextView(container.getContext());
        text.setTextColor(Color.WHITE);
        text.setText(content);
        burst.addView(icon);
        burst.addView(text);
        // A width or height of 0 or less means fill the container; for example, (0, 300) gives
        // match-parent width and a height of 300 px.
        container.addView(burst, new FrameLayout.LayoutParams(
                width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ScaleAnimation grow = new ScaleAnimation(0.2f, 1.5f, 0.2f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(BURST_MS);
        // A count of 3 gives 2 repeats: three bursts, 3600 ms in total.
        grow.setRepeatCount(count - 1);
        grow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // burst is captured as final, so each start removes only its own view, even when
                // several are running at once.
                container.removeView(burst);
                if (listener != null) {
                    listener.onFireworkEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        burst.startAnimation(grow);
    }
}
