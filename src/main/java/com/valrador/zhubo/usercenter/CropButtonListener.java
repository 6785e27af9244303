/*
 * Click listener that forwards a button tap to the activity's onCropButtonClicked handler.
 */
package com.valrador.zhubo.usercenter;

import android.view.View;

class CropButtonListener
        implements View.OnClickListener
{

    CropButtonListener(CropActivity cropActivity)
    {
        activity = cropActivity;
    }

    public void onClick(View view)
    {
        activity.onCropButtonClicked();
    }

    final CropActivity activity;
}
