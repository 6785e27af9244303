package com.valrador.zhubo.Setting;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * On the back key, asks SettingActivity to close its logout dialog and swallows any exception.
 */
class SettingDialogKeyListener implements DialogInterface.OnKeyListener {
	final SettingActivity activity;

	SettingDialogKeyListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false keeps the dialog's default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				// onKey fires for both key down and key up. The second call does nothing, because
				// dismissLogoutDialog checks isShowing first.
				activity.dismissLogoutDialog();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return false;
	}
}
