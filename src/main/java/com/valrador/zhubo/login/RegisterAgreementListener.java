package com.valrador.zhubo.login;

import android.widget.CompoundButton;

/**
 * Enables the done button when the agreement is checked and phone and password are filled in.
 */
class RegisterAgreementListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterActivity activity;

    RegisterAgreementListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Done needs all three: the box checked, phoneInput non-empty and passwordInput non-empty.
        // Unchecking always disables it.
        if (checked
                && activity.phoneInput.getText().length() != 0
                && activity.passwordInput.getText().length() != 0) {
            activity.doneButton.setEnabled(true);
        } else {
            activity.doneButton.setEnabled(false);
        }
    }
}
