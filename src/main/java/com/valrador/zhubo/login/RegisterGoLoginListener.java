package com.valrador.zhubo.login;

import android.content.Intent;
import android.view.View;

/**
 * Dismisses the exit dialog and opens the login screen with the entered phone number.
 */
class RegisterGoLoginListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterGoLoginListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        Intent loginIntent = new Intent(activity.mContext, LoginActivity.class);
        // The login screen reads the number from the "phoneNum" extra. phoneNumber is taken at
        // click time.
        loginIntent.putExtra("phoneNum", activity.phoneNumber);
        activity.startActivity(loginIntent);
        // Finishing removes the register screen, so back from login does not return here.
        activity.finish();
    }
}
