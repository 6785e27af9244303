/*
 * Keeps a crop box as a RectF in image coordinates and maps it to the screen through its own copy
 * of the image matrix, both to draw it and to turn screen drags into image units. setup must run
 * before getDrawRect, getCropRect, moveBy or draw, because matrix, imageRect and cropRect stay
 * null until then. setMatrix later replaces only the matrix.
 */
package com.valrador.meidou.widget;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * The crop box over an image: drawn in screen coordinates through the image matrix, kept and moved
 * in image coordinates, and always inside the image.
 */
public class HighlightView {
    private final View context;
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint focusPaint = new Paint();
    /**
     * This is a private copy, so later changes to the caller's matrix do not move the box until
     * setMatrix is called again.
     */
    private Matrix matrix;
    private Rect imageRect;
    /**
     * Held by reference: moveBy offsets this same RectF, so the object passed to setup changes
     * too.
     */
    private RectF cropRect;
    private boolean circle;
    private boolean maintainAspectRatio;
    private boolean focused;

    public HighlightView(View context) {
        this.context = context;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setColor(0xFFFF8A00);
        focusPaint.setColor(0x7F000000);
    }

    public void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        this.matrix = new Matrix(matrix);
        this.imageRect = imageRect;
        this.cropRect = cropRect;
        this.circle = circle;
        this.maintainAspectRatio = maintainAspectRatio;
    }

    public void setFocus(boolean focused) {
        this.focused = focused;
    }

    public boolean hasFocus() {
        return focused;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = new Matrix(matrix);
    }

    /** The crop box on screen. */
    public RectF getDrawRect() {
        RectF r = new RectF();
        matrix.mapRect(r, cropRect);
        return r;
    }

    /** The crop box in image pixels. */
    public Rect getCropRect() {
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    /** Moves the box by a distance on screen, keeping it inside the image. */
    public void moveBy(float dx, float dy) {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only the x scale is read, and it is used for both axes; a zero scale falls back to 1.
        float scale = values[Matrix.MSCALE_X] == 0 ? 1f : values[Matrix.MSCALE_X];
        // The screen distance becomes image units and is then clamped so no edge passes the image.
        // At scale 2 a 40-pixel drag is 20 units, but with cropRect.right at 90 and
        // imageRect.right at 100 the move stops at 10.
        float x = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx / scale));
        float y = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy / scale));
        cropRect.offset(x, y);
        context.invalidate();
    }

    public void draw(Canvas canvas) {
        RectF r = getDrawRect();
        Path path = new Path();
        if (circle) {
            path.addOval(r, Path.Direction.CW);
        } else {
            path.addRect(r, Path.Direction.CW);
        }
        if (focused) {
            canvas.save();
            // Clipping to everything outside the path limits the focus-paint fill to the area
            // around the box. Save and restore keep that clip off the outline drawn next.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawRect(0, 0, context.getWidth(), context.getHeight(), focusPaint);
            canvas.restore();
        }
        canvas.drawPath(path, outlinePaint);
    }
}
