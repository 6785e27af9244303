package com.valrador.zhubo.login;

import android.view.View;

/**
 * Shows the password clear button while the password input is focused and not empty.
 */
class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterPasswordFocusListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This checks passwordInput. The delete button shows only while it is focused and holds
        // text, and hides on focus loss.
        if (hasFocus && activity.passwordInput.getText().length() > 0) {
            activity.deletePasswordButton.setVisibility(View.VISIBLE);
        } else {
            activity.deletePasswordButton.setVisibility(View.GONE);
        }
    }
}
