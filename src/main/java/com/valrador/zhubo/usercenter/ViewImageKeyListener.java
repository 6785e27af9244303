package com.valrador.zhubo.usercenter;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Closes the delete dialog on the back key.
 */
class ViewImageKeyListener
        implements android.content.DialogInterface.OnKeyListener
{

    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        // 4 is KeyEvent.KEYCODE_BACK.
        if (i == 4)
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
        // Returning false leaves the key unconsumed, so the dialog's default back handling still
        // runs.
        return false;
    }

    ViewImageKeyListener(ViewImageActivity viewimageactivity)
    {
        activity = viewimageactivity;
    }

    final ViewImageActivity activity;
}
