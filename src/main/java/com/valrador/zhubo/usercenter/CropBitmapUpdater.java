package com.valrador.zhubo.usercenter;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

/**
 * Runs on the handler's thread and releases the waiting CropSyncRunnable when finished.
 */
class CropBitmapUpdater
        implements Runnable
{

    CropBitmapUpdater(CropSyncRunnable cropsyncrunnable, CountDownLatch countdownlatch)
    {
        syncRunnable = cropsyncrunnable;
        latch = countdownlatch;
    }

    public void run()
    {
        Bitmap bitmap1 = syncRunnable.activity.bitmap;
        if (bitmap1 != syncRunnable.activity.bitmap && bitmap1 != null)
        {
            syncRunnable.activity.cropImageView.setImageBitmapResetBase(bitmap1, true);
            Bitmap bitmap = syncRunnable.activity.bitmap;
            bitmap.recycle();
            syncRunnable.activity.bitmap = bitmap1;
        }
        // An image still at scale 1.0 is re-centred both horizontally and vertically.
        if (syncRunnable.activity.cropImageView.getScale() == 1.0F)
        {
            syncRunnable.activity.cropImageView.center(true, true);
        }
        // Must be reached on every path, or CropSyncRunnable waits forever.
        latch.countDown();
    }

    final CountDownLatch latch;
    final CropSyncRunnable syncRunnable;
}
