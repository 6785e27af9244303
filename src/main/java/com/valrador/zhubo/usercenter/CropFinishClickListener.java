/*
 * Click listener that closes the crop activity without setting a result of its own.
 */
package com.valrador.zhubo.usercenter;

import android.view.View;

class CropFinishClickListener
        implements View.OnClickListener
{

    public void onClick(View view)
    {
        activity.finish();
    }

    CropFinishClickListener(CropActivity cropActivity)
    {
        activity = cropActivity;
    }

    final CropActivity activity;
}
