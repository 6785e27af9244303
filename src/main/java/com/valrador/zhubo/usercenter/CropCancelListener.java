package com.valrador.zhubo.usercenter;

import android.view.View;

class CropCancelListener
        implements android.view.View.OnClickListener
{

    CropCancelListener(CropActivity cropactivity)
    {
        activity = cropactivity;
    }

    public void onClick(View view)
    {
        // 0 is Activity.RESULT_CANCELED.
        activity.setResult(0);
        activity.finish();
    }

    final CropActivity activity;
}
