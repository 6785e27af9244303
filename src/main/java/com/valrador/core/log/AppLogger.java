/*
 * Static wrappers over android.util.Log: debug and log write at debug level, info and logResult at
 * info, and error at error level. trace adds "trace " in front of the message.
 */
package com.valrador.core.log;

import android.util.Log;

public class AppLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** A trace line of a user's path through the app. */
    public static void trace(String tag, String msg) {
        Log.i(tag, "trace " + msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logResult(String tag, String operation, String result, String detail) {
        // For example, operation "login", result "SUCCEED" and detail "ok" give the line "login:
        // SUCCEED (ok)".
        Log.i(tag, operation + ": " + result + " (" + detail + ")");
    }
}
