/*
 * Base activity that every subclass inherits to get AutoLayout adaptation, plus a few shared
 * helpers. In onCreate each instance pushes a weak reference to itself onto ZBApp.activityStack,
 * and in onDestroy it removes that entry, so the shared stack lists live activities without
 * keeping them from being collected. Lifecycle callbacks log through Logger under the subclass
 * name. onResume and onPause report to MobclickAgent, which expects the two calls in pairs. It
 * also offers a reusable toast, a class-based startActivity shortcut and a foreground check.
 */
package com.valrador.zhubo.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.common.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 通过继承BaseActivity所有子类自动适配未AutoLayout
 */
public class BaseActivity extends AutoLayoutActivity {

    /**
     * Simple name of the runtime subclass, so log lines name the concrete screen rather than the
     * base class.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * context对象.
     */
    public Context mContext;

    /**
     * Toast.
     */
    Toast mToast;

    public void showToast(int strId) {
        // One Toast is created lazily on the application context and then reused, so rapid calls
        // replace the shown text instead of queueing a new toast each time.
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
        mToast.setText(strId);
        mToast.show();
    }

    /**
     * @param clazz the activity class to start
     */
    protected void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Returns true only if a running process named exactly like this app's package reports
     * IMPORTANCE_FOREGROUND; a null process list from the system yields false.
     */
    protected boolean isAppOnForeground()
    {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
        {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZBApp.activityStack.push(new WeakReference<>(this));
        Logger.logDebug(TAG, "onCreate");
        // mContext is set only here, so it stays null until onCreate has run.
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches by identity against each referent and removes the first hit; the loop stops
        // right after the removal so it never advances an iterator over a collection it has just
        // changed.
        for (WeakReference<?> entry : ZBApp.activityStack) {
            if (entry.get() == this) {
                ZBApp.activityStack.remove(entry);
                break;
            }
        }
        Logger.logDebug(TAG, "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Logger.logDebug(TAG, "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.logDebug(TAG, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        Logger.logDebug(TAG, "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.logDebug(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.logDebug(TAG, "onStop");
    }
}
