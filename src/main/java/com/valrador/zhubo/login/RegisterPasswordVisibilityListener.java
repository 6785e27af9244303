/*
 * Maps the checked state of the button it watches onto passwordInput's transformation method.
 * Checked shows the characters as typed through HideReturnsTransformationMethod, and unchecked
 * masks them through PasswordTransformationMethod; nothing else on the screen changes.
 */
package com.valrador.zhubo.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * Shows or hides the password text.
 */
class RegisterPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterActivity activity;

    RegisterPasswordVisibilityListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
