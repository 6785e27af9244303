/*
 * Handles message code 0x100 from CacheClearThread: it blanks the activity's cache-size text and
 * shows a "cache cleared" toast. Any other code is ignored.
 */
package com.valrador.zhubo.Setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class CacheClearHandler extends Handler {
	
	final SettingActivity activity;
	
	CacheClearHandler(SettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0x100:
			activity.cacheSizeText.setText("");
			Toast.makeText(activity, "缓存已清除", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;

		}
	}
}
