package com.valrador.zhubo.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Toggles the password clear button and the login button as the password input changes.
 */
class LoginPasswordWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button follows only this field's text: shown for one or more characters, gone
        // when empty.
        if (s.length() > 0) {
            activity.passwordClear.setVisibility(View.VISIBLE);
        } else {
            activity.passwordClear.setVisibility(View.GONE);
        }
        // Login is enabled only when both consumerInput and this field hold text; either one empty
        // disables it.
        if (activity.consumerInput.getText().length() == 0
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
