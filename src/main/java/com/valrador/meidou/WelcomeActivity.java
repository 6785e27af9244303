/*
 * Shows the welcome layout for at least two seconds, then hands control to NavigateRunnable, which
 * picks the next screen. onCreate records the start time and schedules that navigation. operation
 * is the server callback: for request code 2 it saves the returned token when rtn is 0, and for
 * any response that passes its checks it schedules navigation again. The start time is static, so
 * the delay is always measured from the most recent onCreate.
 */
package com.valrador.meidou;

import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.view.Window;

import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends BaseServerActivity {
    boolean showGuide = true;

    private static long startTime = 0;
    private static boolean started = false;

    private void enterAfterSplash() {
    	long endTime = System.currentTimeMillis();
    	long delay = 0;
    	// Pads the wait so navigation lands two seconds after onCreate. If this is called 500 ms
    	// after start, the delay is 1500 ms; at 2000 ms or later the delay stays 0.
    	if (endTime - startTime < 2000) {
    		delay = 2000 - (endTime - startTime);
    	}
        // The Handler binds to the looper of the calling thread, which is the main thread when
        // called from onCreate, so navigation runs on the UI thread.
        new Handler().postDelayed(new NavigateRunnable(WelcomeActivity.this), delay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        MultiDex.install(this);
        setContentView(R.layout.activity_welcome);
        startTime = System.currentTimeMillis();
        enterAfterSplash();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void operation(int requestCode, String response) {
        // Null, empty and non-JSON-looking responses return early, and none of them reach
        // enterAfterSplash.
        if (response == null) {
            return;
        }

        if (0 == response.length()) {
            Logger.logInfo(TAG, "response's length is 0");
            return;
        }

        // Only the last character is checked, so text that ends in a brace but is not valid JSON
        // still reaches the parser and is logged as an exception below.
        if (!response.endsWith("}")) {
            Logger.logInfo(TAG, "run response is not json style" + response);
            return;
        }
        switch (requestCode) {

        case 2:
            JSONObject jsonData = null;
            try {
                jsonData = new JSONObject(response);
                int rtn = jsonData.getInt("rtn");
                switch (rtn) {
                case 0:
                    // The token is taken from the data field only when rtn is 0; any other code
                    // skips saving.
                    AccountManager.saveAccountToken(this, jsonData.getString("data"));
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.logException(TAG, e);
            }
            break;
        default:
            break;
        }
        // Reached for every request code after the early checks, including after a failed parse,
        // so each accepted response schedules another navigation.
        enterAfterSplash();
    }
}
