/*
 * Click listener that hands the save action to the activity's onSaveClicked method.
 */
package com.valrador.zhubo.usercenter;

import android.view.View;

class CropSaveListener
        implements View.OnClickListener
{

    CropSaveListener(CropActivity cropActivity)
    {
        activity = cropActivity;
    }

    public void onClick(View view)
    {
        activity.onSaveClicked();
    }

    final CropActivity activity;
}
