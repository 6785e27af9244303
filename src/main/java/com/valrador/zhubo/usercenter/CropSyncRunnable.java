/*
 * Posts a CropBitmapUpdater to the activity's handler, blocks until that updater counts down the
 * latch, then runs the activity's pending runnable on this same thread.
 */
package com.valrador.zhubo.usercenter;

import java.util.concurrent.CountDownLatch;

class CropSyncRunnable
        implements Runnable
{

    CropSyncRunnable(CropActivity cropActivity)
    {
        activity = cropActivity;
    }

    public void run()
    {
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // 在主线程更新图片，等待完成后再执行后续任务
        activity.handler.post(new CropBitmapUpdater(this, countDownLatch));
        try
        {
            // This must not run on the handler's own thread, or the posted update could never
            // execute and this would wait forever.
            countDownLatch.await();
        }
        catch (InterruptedException interruptedException)
        {
            // Interruption is rethrown unchecked, so pendingRunnable does not run.
            throw new RuntimeException(interruptedException);
        }
        activity.pendingRunnable.run();
    }

    final CropActivity activity;
}
