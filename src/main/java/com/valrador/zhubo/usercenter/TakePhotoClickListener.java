/*
 * Action sheet handler that starts the camera to take a photo, which is written into a new PNG
 * file in the app's image cache directory.
 */
package com.valrador.zhubo.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.valrador.meidou.widget.ActionSheetDialog;
import com.valrador.zhubo.common.ImageUtils;

import java.io.File;

class TakePhotoClickListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PersonalInfoActivity activity;

    TakePhotoClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A millisecond timestamp names the file, so successive shots do not overwrite each other.
        File file = new File(ImageUtils.getCacheDirPath(this.activity.mContext), System.currentTimeMillis() + ".png");
        // The URI is stored on the activity so the result handler for request 5001 can find the
        // photo, because the camera writes to this URI.
        this.activity.imageUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
        this.activity.startActivityForResult(intent, 5001);
    }
}
