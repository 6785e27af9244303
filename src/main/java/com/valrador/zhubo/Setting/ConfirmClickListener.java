package com.valrador.zhubo.Setting;

import android.view.View;

/**
 * Confirm dismisses the dialog before logout finishes the activity.
 */
class ConfirmClickListener implements View.OnClickListener {
	
	final SettingActivity activity;
	ConfirmClickListener(SettingActivity activity)
	{
		this.activity= activity;
	}

	@Override
	public void onClick(View view) {
		activity.logoutDialog.dismiss();
		activity.logout();

	}

}
