/*
 * On each edit of the verify code field, shows its clear button only while text is present, then
 * asks RegisterActivity to recompute the done button.
 */
package com.valrador.zhubo.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the verify code input and updates its clear button and the done button.
 */
class RegisterCodeWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterCodeWatcher(RegisterActivity registerActivity) {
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
        // afterTextChanged also fires for text set in code, so clearing the field that way hides
        // the button too.
        if (s.length() != 0) {
            activity.deleteVerifyButton.setVisibility(View.VISIBLE);
        } else {
            activity.deleteVerifyButton.setVisibility(View.GONE);
        }
        activity.updateDoneButtonState();
    }
}
