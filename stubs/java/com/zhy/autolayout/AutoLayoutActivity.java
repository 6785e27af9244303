/* Stand-in for com.zhy autolayout (no registry serves it): plain, no scaling. */
package com.zhy.autolayout;

import android.app.Activity;

/** Base activity of the app; layouts are used at their own sizes. */
public class AutoLayoutActivity extends Activity {
}
