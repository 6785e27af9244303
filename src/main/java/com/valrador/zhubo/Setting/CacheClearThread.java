package com.valrador.zhubo.Setting;

import com.valrador.zhubo.common.FileUtils;

/**
 * Clears the app cache through FileUtils off the UI thread. It then sends 0x100 to the activity's
 * cacheHandler on success and after an exception alike, so the screen is updated either way.
 */
class CacheClearThread extends Thread {
	final SettingActivity activity;
	CacheClearThread(SettingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			FileUtils.clearCache(activity.getBaseContext());
			activity.cacheHandler.sendEmptyMessage(0x100);
		} catch (Exception e) {
			e.printStackTrace();
			activity.cacheHandler.sendEmptyMessage(0x100);
		}
		
	}
}
