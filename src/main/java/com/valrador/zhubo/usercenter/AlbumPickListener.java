package com.valrador.zhubo.usercenter;

import android.content.Intent;
import android.provider.MediaStore;

import com.valrador.meidou.widget.ActionSheetDialog;

/**
 * Opens the album to pick the new avatar; the picture comes back under request code 5002.
 */
class AlbumPickListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PersonalInfoActivity activity;

    AlbumPickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        this.activity.startActivityForResult(intent, 5002);
    }
}
