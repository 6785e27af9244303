/*
 * Subclasses the Umeng Weibo share callback activity and adds nothing.
 */
package com.valrador.zhubo;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
