/*
 * On click, sets the activity's result to cancelled and closes it, so the caller gets
 * RESULT_CANCELED with no data intent.
 */
package com.valrador.zhubo.usercenter;

import android.app.Activity;
import android.view.View;

class CropCancelListener
        implements View.OnClickListener
{

    CropCancelListener(CropActivity cropActivity)
    {
        activity = cropActivity;
    }

    public void onClick(View view)
    {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    final CropActivity activity;
}
