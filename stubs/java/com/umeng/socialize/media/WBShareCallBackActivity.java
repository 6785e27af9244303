/* Stand-in for the Umeng SDK (analytics and share; no registry serves it). */
package com.umeng.socialize.media;

import android.app.Activity;

/** The Weibo share callback screen; the stand-in share never opens it. */
public class WBShareCallBackActivity extends Activity {
}
