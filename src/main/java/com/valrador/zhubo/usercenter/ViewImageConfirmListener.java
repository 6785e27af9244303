/*
 * Confirming a delete dismisses the dialog, then removes a local image directly or, for any other
 * view type, sends the server delete request and leaves removal to its reply.
 */
package com.valrador.zhubo.usercenter;

import android.view.View;

class ViewImageConfirmListener
        implements View.OnClickListener
{

    public void onClick(View view)
    {
        activity.confirmDialog.dismiss();
        if (activity.viewType == ViewImageActivity.TYPE_LOCAL)
        {
            activity.removeCurrentImage();
        }
        else
        {
            activity.requestDeleteImage();
        }
    }

    ViewImageConfirmListener(ViewImageActivity viewImageActivity)
    {
        activity = viewImageActivity;
    }

    final ViewImageActivity activity;
}
