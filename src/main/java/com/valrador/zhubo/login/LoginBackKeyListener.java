/*
 * Listens for keys on the dialog it is attached to. On back it asks LoginActivity to dismiss its
 * token error dialog, printing and swallowing any exception that call throws.
 */
package com.valrador.zhubo.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dismisses the token error dialog when the back key is pressed.
 */
class LoginBackKeyListener implements DialogInterface.OnKeyListener {
    final LoginActivity activity;

    LoginBackKeyListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                activity.dismissTokenErrorDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Returning false leaves the key unconsumed, so the dialog's own back handling still runs
        // after this one.
        return false;
    }
}
