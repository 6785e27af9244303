/*
 * Only afterTextChanged acts, and the other two callbacks are empty. Each edit toggles
 * deletePhoneButton by whether the text is empty, lets RegisterActivity.updateDoneButtonState
 * settle the done button, then sets getVerifyCodeButton by phoneInput's emptiness.
 */
package com.valrador.zhubo.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the phone input and updates the clear, done and verify code buttons.
 */
class RegisterPhoneWatcher implements TextWatcher {

    final RegisterActivity activity;


    RegisterPhoneWatcher(RegisterActivity registerActivity) {
        activity = registerActivity;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 0) {
            activity.deletePhoneButton.setVisibility(View.VISIBLE);
        } else {
            activity.deletePhoneButton.setVisibility(View.GONE);
        }
        activity.updateDoneButtonState();
        // An empty phoneInput disables getVerifyCodeButton, so a code can't be requested without a
        // number.
        if (activity.phoneInput.getText().length() == 0) {
            activity.getVerifyCodeButton.setEnabled(false);
        } else {
            activity.getVerifyCodeButton.setEnabled(true);
        }
    }
}
