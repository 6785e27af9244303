/*
 * Thin wrapper over Android's Log.d that uses the class name as the tag when none is given.
 */
package com.valrador.zhubo.common;

import android.util.Log;

public class DebugLog {

    private static final String TAG = DebugLog.class.getSimpleName();

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
