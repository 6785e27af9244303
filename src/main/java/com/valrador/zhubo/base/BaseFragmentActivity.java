/*
 * FragmentActivity base with the same bookkeeping as BaseActivity but without AutoLayout. It
 * pushes a weak reference to itself onto ZBApp.activityStack when created and removes it when
 * destroyed. It pairs MobclickAgent onResume and onPause calls, and logs each lifecycle step under
 * a fixed tag, so these log lines do not name the subclass.
 */
package com.valrador.zhubo.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class BaseFragmentActivity extends FragmentActivity{

    private final String tag = "BaseFragmentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZBApp.activityStack.push(new WeakReference<>(this));
        Logger.logDebug(tag, "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logDebug(tag, "onDestroy");
        // Removes only the first entry whose referent is this instance, then stops, because the
        // collection has just been changed under the loop.
        for (WeakReference<?> entry : ZBApp.activityStack) {
            if (entry.get() == this) {
                ZBApp.activityStack.remove(entry);
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Logger.logDebug(tag, "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.logDebug(tag, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Logger.logDebug(tag, "onResume");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.logDebug(tag, "onSaveInstanceState");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.logDebug(tag, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.logDebug(tag, "onStop");
    }
}
