/*
 * Shows the phone field's clear button only while that field has focus and holds text; losing
 * focus or emptying the field hides it with GONE, which frees its layout space.
 */
package com.valrador.zhubo.login;

import android.view.View;

class ConsumerFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    ConsumerFocusListener(LoginActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && (activity.consumerInput.getText().length() > 0)) {
            activity.consumerClear.setVisibility(View.VISIBLE);
        } else {
            activity.consumerClear.setVisibility(View.GONE);
        }
    }
}
