/*
 * Shows two notification toggles stored as SpHelper booleans under "LIVEMSGSWITCH" and
 * "VIBRATIONSWITCH". A missing key reads as on. A tap writes the negated stored value and then
 * redraws the icon from storage, so the icon always shows the saved state, not a value kept in
 * memory.
 */
package com.valrador.zhubo.Setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseActivity;
import com.valrador.zhubo.common.SpHelper;

public class MessageAlertActivity extends BaseActivity implements
		View.OnClickListener {

	// 设置选项
	
	private ImageView liveMsgSwitch;
	private ImageView vibrationSwitch;
	
	private final boolean enabled = true;// 是否启用

	private void initViews() {
		
		findViewById(R.id.backArea).setOnClickListener(this);
				
		liveMsgSwitch = (ImageView)findViewById(R.id.liveMsgSwitch);
		updateSwitchIcon(liveMsgSwitch, "LIVEMSGSWITCH");
		liveMsgSwitch.setOnClickListener(this);
		
		vibrationSwitch = (ImageView)findViewById(R.id.vibrationSwitch);
		updateSwitchIcon(vibrationSwitch, "VIBRATIONSWITCH");
		vibrationSwitch.setOnClickListener(this);
	}

	/**
	 * Reads the stored flag with a default of true, so a key that was never saved shows the open
	 * icon.
	 */
	private void updateSwitchIcon(ImageView settingItem, String spKey) {
		boolean isOpen = SpHelper.getInstance(this).getBoolean(
				spKey, true);
		if (isOpen) {
			settingItem.setImageDrawable(getResources().getDrawable(
					R.drawable.setting_msg_alert_open));
		} else {
			settingItem.setImageDrawable(getResources().getDrawable(
					R.drawable.setting_msg_alert_close));
		}
	}
	
	private void saveSwitch(String spKey, boolean isOpen) {
		SpHelper.getInstance(this).putBoolean(
				spKey, isOpen);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backArea:
			finish();
			break;
		case R.id.liveMsgSwitch:
			// Saving must come before updateSwitchIcon, because the icon is read back from
			// storage. For example, stored true becomes false and then shows the closed icon.
			saveSwitch("LIVEMSGSWITCH", !SpHelper.getInstance(this)
				.getBoolean("LIVEMSGSWITCH", true));
			updateSwitchIcon(liveMsgSwitch, "LIVEMSGSWITCH");
			break;
		case R.id.vibrationSwitch:
			saveSwitch("VIBRATIONSWITCH", !SpHelper.getInstance(this)
				.getBoolean("VIBRATIONSWITCH", true));
			updateSwitchIcon(vibrationSwitch, "VIBRATIONSWITCH");
			break;
		default:
		    break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_alert);
		initViews();
	}
}
