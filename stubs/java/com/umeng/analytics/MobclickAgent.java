/* Stand-in for the Umeng SDK (analytics and share; no registry serves it). */
package com.umeng.analytics;

import android.content.Context;

/** Analytics are not collected: both calls do nothing. */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
