/*
 * Closes the logout dialog of SettingActivity when cancel is tapped, without logging out.
 */
package com.valrador.zhubo.Setting;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final SettingActivity activity;
	
	CancelClickListener (SettingActivity activity)
	{
		this.activity =activity;
	}
	@Override
	public void onClick(View view) {
		activity.logoutDialog.dismiss();
	
	}

}
