package com.valrador.zhubo.login;

import android.view.View;

/**
 * Shows the phone clear button while the phone input is focused and not empty.
 */
class RegisterPhoneFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterPhoneFocusListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The button shows only while this input is focused and non-empty. Losing focus always
        // hides it, even with text present.
        if (hasFocus && activity.phoneInput.getText().length() > 0) {
            activity.deletePhoneButton.setVisibility(View.VISIBLE);
        } else {
            activity.deletePhoneButton.setVisibility(View.GONE);
        }
    }
}
