/*
 * Runnable that captures a bitmap and a target file and, when run, hands both to
 * CropActivity.saveBitmap and does nothing more.
 */
package com.valrador.zhubo.usercenter;

import android.graphics.Bitmap;

import java.io.File;

class CropSaveTask implements Runnable {
    final CropActivity activity;
    final Bitmap bitmap;
    final File file;

    CropSaveTask(CropActivity activity, Bitmap bitmap, File file) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.file = file;
    }

    @Override
    public void run() {
        this.activity.saveBitmap(this.bitmap, this.file);
    }
}
