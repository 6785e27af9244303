/*
 * The dialog's cancel button only dismisses the confirmation dialog, leaving the image list and
 * current index unchanged.
 */
package com.valrador.zhubo.usercenter;

import android.view.View;

class ViewImageCancelListener
        implements View.OnClickListener
{

    ViewImageCancelListener(ViewImageActivity viewImageActivity)
    {
        activity = viewImageActivity;
    }

    public void onClick(View view)
    {
        activity.confirmDialog.dismiss();
    }

    final ViewImageActivity activity;
}
