package com.valrador.zhubo.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Toggles the phone clear button and the login button as the phone input changes.
 */
class LoginPhoneWatcher implements TextWatcher {

    final LoginActivity activity;


    LoginPhoneWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button follows only this field's text: shown for one or more characters, gone
        // when empty.
        if (s.length() > 0) {
            activity.consumerClear.setVisibility(View.VISIBLE);
        } else {
            activity.consumerClear.setVisibility(View.GONE);
        }
        // Login stays disabled until both passwordInput and this field hold text.
        if (activity.passwordInput.getText().length() == 0
                || s.length() == 0) {
            activity.loginButton.setEnabled(false);
        } else {
            activity.loginButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
