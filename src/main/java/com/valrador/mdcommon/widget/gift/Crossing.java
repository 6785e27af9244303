/*
 * A single TranslateAnimation moves the view from one parent width to the right to one parent
 * width to the left, with no vertical movement. Each pass lasts crossingMs, and count passes are
 * made by repeating the animation count - 1 times. The end task runs once, after the last pass.
 */
package com.valrador.mdcommon.widget.gift;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Moves a gift view across its parent from right to left, once per gift, then runs the end task.
 */
public class Crossing {
    public static void play(View view, long crossingMs, int count, final Runnable onEnd) {
        TranslateAnimation cross = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        cross.setDuration(crossingMs);
        // A count of 3 gives 2 repeats, so three crossings. A count of 0 or less still plays one
        // crossing.
        cross.setRepeatCount(Math.max(0, count - 1));
        cross.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onEnd must not be null. It runs when the whole animation ends, not after each
                // pass.
                onEnd.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(cross);
    }
}
