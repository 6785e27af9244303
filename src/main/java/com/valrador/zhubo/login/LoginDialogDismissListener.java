/*
 * A click on the view it is attached to dismisses LoginActivity's tokenErrorDialog field directly,
 * with no exception guard.
 */
package com.valrador.zhubo.login;

import android.view.View;

/**
 * Dismisses the token error dialog.
 */
class LoginDialogDismissListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginDialogDismissListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        activity.tokenErrorDialog.dismiss();
    }
}
