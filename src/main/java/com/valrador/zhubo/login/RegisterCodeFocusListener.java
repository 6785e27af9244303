package com.valrador.zhubo.login;

import android.view.View;

/**
 * Shows the verify code clear button while the verify code input is focused and not empty.
 */
class RegisterCodeFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterCodeFocusListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This checks verifyCodeInput. The delete button shows only while it is focused and holds
        // text, and hides on focus loss.
        if (hasFocus && activity.verifyCodeInput.getText().length() > 0) {
            activity.deleteVerifyButton.setVisibility(View.VISIBLE);
        } else {
            activity.deleteVerifyButton.setVisibility(View.GONE);
        }
    }
}
