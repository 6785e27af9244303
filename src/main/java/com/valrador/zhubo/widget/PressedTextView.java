/*
 * TextView that gives press and enable feedback by changing its background drawable's alpha,
 * leaving the text colour as it is.
 */
package com.valrador.zhubo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Fades its background to 204 of 255 (about 80%) while pressed and to 128 (about half) when
 * disabled. 255 restores it. With no background there is nothing to fade.
 */
public class PressedTextView extends TextView {

    public PressedTextView(Context context) {
        super(context);
    }

    public PressedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	@Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        // super has already recorded the pressed state, so only the fade is skipped when there is
        // no background.
        if (getBackground() == null) {
            return;
        }
        if (pressed) {
            // 204 / 255 = 0.8, a light dim that keeps a tap distinct from the disabled look at
            // 128.
            getBackground().setAlpha(204);
            invalidate();
        } else {
            getBackground().setAlpha(255);
            invalidate();
        }
    }

	@Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (getBackground() == null) {
            return;
        }
        // The enabled state and the pressed state write the same background alpha, so the most
        // recent call sets the shade.
        if (enabled) {
            getBackground().setAlpha(255);
            invalidate();
        } else {
            getBackground().setAlpha(128);
            invalidate();
        }
    }
}
