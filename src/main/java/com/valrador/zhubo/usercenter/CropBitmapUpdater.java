/*
 * Runs on the activity's handler to update the crop view, then releases the latch that
 * CropSyncRunnable is blocked on so that thread can continue.
 */
package com.valrador.zhubo.usercenter;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class CropBitmapUpdater
        implements Runnable
{

    CropBitmapUpdater(CropSyncRunnable cropSyncRunnable, CountDownLatch countDownLatch)
    {
        syncRunnable = cropSyncRunnable;
        latch = countDownLatch;
    }

    public void run()
    {
        Bitmap newBitmap = syncRunnable.activity.bitmap;
        if (newBitmap != syncRunnable.activity.bitmap && newBitmap != null)
        {
            syncRunnable.activity.cropImageView.setImageBitmapResetBase(newBitmap, true);
            Bitmap oldBitmap = syncRunnable.activity.bitmap;
            oldBitmap.recycle();
            syncRunnable.activity.bitmap = newBitmap;
        }
        // When the view's scale is exactly 1.0, the image is recentred on both axes.
        if (syncRunnable.activity.cropImageView.getScale() == 1.0F)
        {
            syncRunnable.activity.cropImageView.center(true, true);
        }
        // This must be reached on every run, or the thread waiting in CropSyncRunnable blocks
        // forever.
        latch.countDown();
    }

    final CountDownLatch latch;
    final CropSyncRunnable syncRunnable;
}
