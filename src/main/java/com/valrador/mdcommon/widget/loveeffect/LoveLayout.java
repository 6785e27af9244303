/*
 * Animates hearts inside a frame. Each playLove adds a fresh ImageView at the bottom centre, runs
 * a combined move and fade on it, and removes that same view once the animation ends. No state is
 * shared between calls, so several hearts can be in flight at once, and the layout holds only the
 * hearts still rising.
 */
package com.valrador.mdcommon.widget.loveeffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrador.zhubo.R;

/**
 * Hearts for likes: each playLove sends one heart up from the bottom, fading out, and removes it
 * at the top.
 */
public class LoveLayout extends FrameLayout {
    /**
     * Both the move and the fade take this length, because the set applies its own duration to
     * each child.
     */
    private static final long RISE_MS = 2000;

    public LoveLayout(Context context) {
        super(context);
    }

    public LoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playLove() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.heart);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Passing true makes the two children share the set's interpolator.
        AnimationSet rise = new AnimationSet(true);
        // The heart drifts sideways by a random share of its own width, from -0.5 up to just under
        // +0.5, since Math.random() returns a value in [0,1). It also rises by 80% of the parent's
        // height. For example, a random value of 0.8 gives a drift of 0.3 widths to the right.
        rise.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, (float) (Math.random() - 0.5),
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -0.8f));
        rise.addAnimation(new AlphaAnimation(1f, 0f));
        rise.setDuration(RISE_MS);
        rise.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted, so it runs after this callback returns and the view tree
                // is not changed while the animation is still being dispatched.
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        heart.startAnimation(rise);
    }
}
