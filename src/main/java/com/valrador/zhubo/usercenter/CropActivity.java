/*
 * Decodes the given picture at a reduced size, shows it in the crop view and starts a background
 * job under a progress dialog to place the crop box. Saving copies the box's pixels from the
 * bitmap and writes them as PNG on a worker thread. It then returns to the main thread through
 * handler to set the result and finish. A missing or undecodable picture ends the activity at once
 * with RESULT_CANCELED.
 */
package com.valrador.zhubo.usercenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.valrador.meidou.widget.HighlightView;
import com.valrador.zhubo.R;
import com.valrador.zhubo.common.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture given as a file Uri under "iamge_uri" to a square (or the aspect given by
 * "aspectX" and "aspectY"), and returns the cropped file's Uri under "crop_image_uri".
 */
public class CropActivity extends MonitoredActivity {
    /**
     * The longest side, in pixels, that the decoded bitmap may have.
     */
    private static final int MAX_SIDE = 1024;

    /**
     * Created along with the activity on the main thread, so anything posted to it runs there.
     */
    final Handler handler = new Handler();
    Bitmap bitmap;
    CropImageView cropImageView;
    /**
     * The same object as cropImageView.
     */
    CropImageView imageView;
    HighlightView highlightView;
    int aspectX;
    int aspectY;
    boolean circleCrop;
    Runnable pendingRunnable;
    private boolean saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);
        cropImageView = (CropImageView) findViewById(R.id.crop_image);
        imageView = cropImageView;
        Intent intent = getIntent();
        // Both default to 1, which gives a square box.
        aspectX = intent.getIntExtra("aspectX", 1);
        aspectY = intent.getIntExtra("aspectY", 1);
        circleCrop = intent.getBooleanExtra("circleCrop", false);
        Uri uri = intent.getParcelableExtra("iamge_uri");
        bitmap = uri == null ? null : decode(uri.getPath());
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        findViewById(R.id.mIvBack).setOnClickListener(new CropFinishClickListener(this));
        findViewById(R.id.crop_cancel).setOnClickListener(new CropCancelListener(this));
        findViewById(R.id.crop_reset).setOnClickListener(new CropButtonListener(this));
        findViewById(R.id.crop_save).setOnClickListener(new CropSaveListener(this));
        cropImageView.setImageBitmapResetBase(bitmap, true);
        onCropButtonClicked();
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The first pass reads only the size; inSampleSize then doubles until the longest side
        // divided by it is at most 1024. A 3000x2000 file tries 3000, then 1500, then 750, so it
        // decodes at 750x500. An unreadable file leaves the bounds negative, the loop is skipped
        // and the decode returns null.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /** Places a new crop box in the middle of the picture. */
    void onCropButtonClicked() {
        // pendingRunnable is assigned before the job's thread starts.
        pendingRunnable = new CropHighlightTask(this);
        startBackgroundJob(new CropSyncRunnable(this));
    }

    private void startBackgroundJob(Runnable job) {
        ProgressDialog dialog = ProgressDialog.show(this, null, "请稍候…", true, false);
        new Thread(new BackgroundJob(this, job, dialog, handler)).start();
    }

    /** Cuts the crop box out of the picture and saves it, then returns its Uri. */
    void onSaveClicked() {
        // Without a crop box there is nothing to cut. saving stays true afterward, so repeat taps
        // are ignored.
        if (highlightView == null || saving) {
            return;
        }
        saving = true;
        Rect r = highlightView.getCropRect();
        // createBitmap throws unless the rectangle lies inside the bitmap.
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        // The millisecond time gives each saved crop its own file.
        File file = new File(ImageUtils.getCacheDirPath(this), "crop_" + System.currentTimeMillis() + ".png");
        startBackgroundJob(new CropSaveTask(this, cropped, file));
    }

    void saveBitmap(Bitmap cropped, final File file) {
        boolean saved;
        // try-with-resources closes the stream on both paths; a false return from compress and an
        // IOException both count as failure.
        try (FileOutputStream out = new FileOutputStream(file)) {
            saved = cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            saved = false;
        }
        final boolean ok = saved;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    setResult(RESULT_OK, new Intent().putExtra("crop_image_uri", Uri.fromFile(file)));
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
    }
}
