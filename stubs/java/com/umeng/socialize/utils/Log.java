/* Stand-in for the Umeng SDK (analytics and share; no registry serves it). */
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
