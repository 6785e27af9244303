package com.valrador.zhubo.login;

import android.view.View;

/**
 * Dismisses the exit dialog and clears the phone input.
 */
class RegisterClearPhoneListener implements View.OnClickListener {

    final RegisterActivity activity;


    RegisterClearPhoneListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first. Clearing goes through setText, so any TextWatcher on
        // phoneInput sees the empty text.
        activity.exitDialog.dismiss();
        activity.phoneInput.setText("");
    }
}
