/*
 * Captures the crop view's image matrix on run, then posts CropHighlightShowTask to the handler.
 * createCropHighlight builds a centred crop rectangle from the bitmap size and the activity's
 * aspect ratio and attaches it to the crop view. The matrix must be captured before
 * createCropHighlight runs, because setup receives it.
 */
package com.valrador.zhubo.usercenter;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.valrador.meidou.widget.HighlightView;

/**
 * Places a centred crop rectangle on the image and hands off to CropHighlightShowTask on the
 * handler.
 */
class CropHighlightTask
        implements Runnable
{

    CropHighlightTask(CropActivity cropActivity)
    {
        activity = cropActivity;
        scale = 1.0F;
    }

    final void createCropHighlight()
    {
        boolean maintainAspectRatio = true;
        // Removing the previous highlight first keeps a single highlight attached when this is
        // called again.
        if (activity.highlightView != null)
        {
            activity.cropImageView.remove(activity.highlightView);
        }
        activity.highlightView = new HighlightView(activity.cropImageView);
        int width = activity.bitmap.getWidth();
        int height = activity.bitmap.getHeight();
        Rect rect = new Rect(0, 0, width, height);
        // This is the largest square that fits; for an 800x600 bitmap, size is 600.
        int size = Math.min(width, height) * 5 / 5;
        int cropWidth;
        int cropHeight;
        int left;
        int top;
        RectF rectf;
        // 按宽高比缩小裁剪框的一边
        if (activity.aspectX == 0 || activity.aspectY == 0)
        {
            cropWidth = size;
            cropHeight = size;
        }
        else
        if (activity.aspectX > activity.aspectY)
        {
            // With aspect 4:3 on 800x600, the width stays 600 and the height becomes 600*3/4 =
            // 450; integer division truncates any fraction.
            cropWidth = size;
            cropHeight = size * activity.aspectY / activity.aspectX;
        }
        else
        {
            cropHeight = size;
            cropWidth = size * activity.aspectX / activity.aspectY;
        }
        // Centres the box: 800x600 with a 600x450 box gives left 100 and top 75, so the rect spans
        // 100,75 to 700,525.
        left = (width - cropWidth) / 2;
        top = (height - cropHeight) / 2;
        rectf = new RectF(left, top, left + cropWidth, top + cropHeight);
        // A zero aspect component gives a square box whose proportions are not locked.
        if (activity.aspectX == 0 || activity.aspectY == 0)
        {
            maintainAspectRatio = false;
        }
        activity.highlightView.setup(matrix, rect, rectf, activity.circleCrop, maintainAspectRatio);
        activity.cropImageView.add(activity.highlightView);
    }

    public void run()
    {
        matrix = activity.cropImageView.getImageMatrix();
        // scale starts at 1.0 and is changed only here, so it stays 1.0.
        scale = 1.0F / scale;
        activity.handler.post(new CropHighlightShowTask(this));
    }

    Matrix matrix;
    float scale;
    final CropActivity activity;
}
