/*
 * On the back key, dismisses the delete dialog through the activity and catches any exception.
 * Returning false leaves the key unconsumed, so the dialog's default back handling still runs;
 * other keys pass through untouched.
 */
package com.valrador.zhubo.usercenter;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ViewImageKeyListener
        implements DialogInterface.OnKeyListener
{

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            try
            {
                activity.dismissDialog();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
        return false;
    }

    ViewImageKeyListener(ViewImageActivity viewImageActivity)
    {
        activity = viewImageActivity;
    }

    final ViewImageActivity activity;
}
