/*
 * After every change to the password field, shows the clear button while any text remains and
 * hides it when the field is empty, then has RegisterActivity refresh the done button's state.
 */
package com.valrador.zhubo.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the password input and updates its clear button and the done button.
 */
class RegisterPasswordWatcher implements TextWatcher {
    /**
     * This watcher reads the activity's package-visible fields directly, so they must stay
     * reachable from this package.
     */
    final RegisterActivity activity;

    RegisterPasswordWatcher(RegisterActivity registerActivity) {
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
            activity.deletePasswordButton.setVisibility(View.VISIBLE);
        } else {
            activity.deletePasswordButton.setVisibility(View.GONE);
        }
        activity.updateDoneButtonState();
    }
}
