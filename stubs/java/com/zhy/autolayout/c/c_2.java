/* Stand-in for com.zhy autolayout (no registry serves it): plain, no scaling. */
package com.zhy.autolayout.c;

import android.view.View;

/** Layout helper: the view is laid out again at its own sizes. */
public class c_2 {
    public static void a(View view) {
        view.requestLayout();
    }
}
