/*
 * Logging facade whose methods all have empty bodies, so every call through it has no effect.
 */
package com.valrador.zhubo.common;

public class Logger {

    public static void logException(String TAG, Exception e) {
    }

    public static void logWarning(String TAG, String msg) {
    }

    public static void logDebug(String TAG, String msg) {
    }

    public static void logInfo(String TAG, String msg) {
    }
}
