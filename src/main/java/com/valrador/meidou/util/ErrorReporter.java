package com.valrador.meidou.util;

import android.util.Log;

/** Reports an error that the app recovered from. */
public class ErrorReporter {
    public static void report(String message) {
        Log.e("ErrorReporter", String.valueOf(message));
    }
}
