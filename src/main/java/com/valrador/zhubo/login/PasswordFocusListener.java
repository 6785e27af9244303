/*
 * Keeps the password field's clear button visible only while that field is focused and non-empty;
 * focusing an empty field or leaving a filled one hides it with GONE.
 */
package com.valrador.zhubo.login;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    PasswordFocusListener(LoginActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if ((activity.passwordInput.getText().length() > 0) && hasFocus) {
            activity.passwordClear.setVisibility(View.VISIBLE);

        } else {
            activity.passwordClear.setVisibility(View.GONE);
        }
    }
}
