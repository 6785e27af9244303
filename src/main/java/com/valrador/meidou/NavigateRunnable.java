/*
 * Runs when the splash delay ends. It copies the guide preference into the activity, opens the
 * prepare screen if an account is logged in and the login screen otherwise, then finishes the
 * welcome activity so Back does not return to it.
 */
package com.valrador.meidou;

import android.content.Intent;

import com.valrador.zhubo.av.PrepareActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.PrefsUtils;
import com.valrador.zhubo.login.LoginActivity;

class NavigateRunnable implements Runnable {
    final WelcomeActivity activity;
    NavigateRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // The preference defaults to true when the key has never been stored.
        activity.showGuide = PrefsUtils.getBoolean(activity, "pref_show_guide_key",
                true);
        Intent intent = null;
        // nav to prepare page or login page
        if (AccountManager.isLoggedIn(activity)) {
            intent = new Intent(activity,
                    PrepareActivity.class);

        } else {
            intent = new Intent(activity,
                    LoginActivity.class);
            intent.putExtra("isStartActivity", true);
        }

        activity.startActivity(intent);
        activity.finish();
        
    }
}
