/*
 * ImageView that dims its image to half opacity (alpha 128 of 255) while pressed or disabled, and
 * restores full opacity (255) on release or when enabled again.
 */
package com.valrador.zhubo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PressedImageView extends ImageView {
    public PressedImageView(Context context) {
        super(context);
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);

        // With no drawable there is no image to fade, so only the base pressed state changes.
        if (getDrawable() == null) {
            return;
        }

        if (pressed) {
            this.setImageAlpha(128);
            invalidate();

        } else {

            this.setImageAlpha(255);
            invalidate();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // setEnabled and setPressed both write the same image alpha, so whichever call came last
        // decides what is drawn.
        if (this.getDrawable() == null) return;

        if (enabled) {
            this.setImageAlpha(255);
            invalidate();

        } else {
            this.setImageAlpha(128);
            invalidate();
        }
    }

}
