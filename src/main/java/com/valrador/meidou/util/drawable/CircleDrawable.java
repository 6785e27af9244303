package com.valrador.meidou.util.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** 圆形图像Drawable
 */
public class CircleDrawable extends Drawable {
    protected final BitmapShader shader;
    protected final Paint paint;
    protected final int borderWidth;

    protected float radius;
    protected Bitmap bitmap;

    public CircleDrawable(Bitmap bitmap) {
        this(bitmap, 0);
    }

    public CircleDrawable(Bitmap bitmap, int borderWidth) {
        this.borderWidth = borderWidth;
        this.bitmap = bitmap;
        shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }

    public void updateShaderMatrix() {
        Rect bounds = getBounds();
        if (bounds != null) {
            Matrix shaderMatrix = new Matrix();
            float scale = Math.max((float) bounds.width() / bitmap.getWidth(),
                    (float) bounds.height() / bitmap.getHeight());
            // Scale so the bitmap fills the bounds
            shaderMatrix.postScale(scale, scale);
            shader.setLocalMatrix(shaderMatrix);
        }
    }

    public void updateRadius() {
        Rect bounds = getBounds();
        if (bounds.width() < bounds.height()) {
            radius = bounds.width() / 2.0f - borderWidth;
        } else {
            radius = bounds.height() / 2.0f - borderWidth;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawCircle(bounds.width() / 2.0f,
                bounds.height() / 2.0f,
                radius,
                paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShaderMatrix();
        updateRadius();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

}
