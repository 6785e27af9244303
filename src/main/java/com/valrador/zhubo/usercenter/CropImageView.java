/*
 * Shows a bitmap scaled and centred inside the view through an image matrix, then draws every
 * highlight box over it. Fitting is recomputed in three cases: when a bitmap is set with reset,
 * when the view's size changes, and when center is called. Each time, every highlight held at that
 * moment gets the same matrix, so boxes and picture map to the screen alike. Touch handling keeps
 * the last finger position between events, so each move shifts focused boxes by the step since the
 * previous event.
 */
package com.valrador.zhubo.usercenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.valrador.meidou.widget.HighlightView;

import java.util.ArrayList;

/**
 * Shows the picture being cropped, fitted to the view, with its crop boxes on top. Dragging moves
 * the focused box.
 */
public class CropImageView extends ImageView {
    /**
     * Boxes in drawing order, so later entries are drawn on top; CropHighlightShowTask reads this
     * list directly to pick a lone box.
     */
    final ArrayList<HighlightView> mHighlightViews = new ArrayList<>();
    /**
     * Kept so fit can size the picture again whenever the view resizes.
     */
    private Bitmap bitmap;
    /**
     * Last touch position; a move is measured against it, and it is updated on every down and
     * move.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With MATRIX scale type, ImageView draws with the matrix set in fit instead of computing
        // its own.
        setScaleType(ScaleType.MATRIX);
    }

    /** Shows the bitmap; with reset, it is fitted to the view again. */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean reset) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        if (reset) {
            // Without reset the previous matrix stays, so a bitmap of another size may not fill
            // the view.
            fit();
        }
    }

    private void fit() {
        // Before the first layout the size is 0, so fitting is skipped here and onSizeChanged fits
        // later.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix m = new Matrix();
        // CENTER keeps the aspect ratio: a 400x300 bitmap in an 800x800 view scales by min(2,
        // 2.67) = 2 to 800x600, shifted down (800-600)/2 = 100.
        m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(m);
        for (HighlightView hv : mHighlightViews) {
            hv.setMatrix(m);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits after layout or rotation, which also catches a bitmap set before the view had a
        // size.
        fit();
    }

    /** How much the fitted picture is scaled against its first fit. */
    public float getScale() {
        // Answers 1.0 in every case.
        return 1.0F;
    }

    /** Fits the picture to the view again, centred. */
    public void center(boolean horizontal, boolean vertical) {
        // Both flags are ignored; it refits either way.
        fit();
    }

    public void add(HighlightView hv) {
        mHighlightViews.add(hv);
        invalidate();
    }

    public void remove(HighlightView hv) {
        mHighlightViews.remove(hv);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HighlightView hv : mHighlightViews) {
            hv.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Consuming the down is what makes Android deliver the following move events to
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                for (HighlightView hv : mHighlightViews) {
                    if (hv.hasFocus()) {
                        // Every focused box moves, by the step since the last event: last x 100,
                        // now 112, gives dx = 12.
                        hv.moveBy(event.getX() - lastX, event.getY() - lastY);
                    }
                }
                // Updated even when no box has focus, so a box focused later does not jump by the
                // stored distance.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
