/*
 * Settings screen. It shows the app version and external cache size, opens the notification and
 * feedback screens, and opens the help, agreement and about pages through WebActivity.start. Cache
 * clearing runs in CacheClearThread and reports back through CacheClearHandler. Logout goes
 * through a dialog built lazily on first use. The helper classes in this package reach back
 * through the package-private fields cacheSizeText, logoutDialog and cacheHandler, and through
 * logout and dismissLogoutDialog.
 */
package com.valrador.zhubo.Setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrador.zhubo.widget.PressedImageView;
import com.valrador.mdcommon.util.AppInfo;
import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.CommonUtils;
import com.valrador.zhubo.common.FileUtils;
import com.valrador.zhubo.login.LoginActivity;

import java.io.File;

public class SettingActivity extends BaseServerActivity implements
		View.OnClickListener {

	// 设置选项
	PressedImageView updateButton;
	TextView currentVersionText;
	RelativeLayout aboutLayout;
	RelativeLayout helpLayout;
	RelativeLayout updateLayout;
	RelativeLayout feedbackLayout;
	ImageView backIcon;
	String TAG = SettingActivity.class.getSimpleName();
	private View logoutButton;
	public static String ABOUT_TYPE ="about";
	public static String HELP_TYPE ="help";
	TextView cacheSizeText;
	Dialog logoutDialog;
	/**
	 * Created while the activity is constructed, so the no-argument Handler binds to that thread's
	 * looper. That is where CacheClearThread's message is handled and where the text view is
	 * updated.
	 */
	Handler cacheHandler = new CacheClearHandler(this);
	
	@Override
	public void operation(int requestType, String response) {

	}

	private void initViews() {
		updateButton = (PressedImageView) findViewById(R.id.update);
		currentVersionText = (TextView) findViewById(R.id.currentVersion);
		currentVersionText.setText(CommonUtils.getVersionName(getApplicationContext()));
		aboutLayout = (RelativeLayout) findViewById(R.id.aboutLayout);
		helpLayout = (RelativeLayout) findViewById(R.id.helpLayout);
		updateLayout = (RelativeLayout)findViewById(R.id.updateLayout);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedbackLayout);
		backIcon = (ImageView) this.findViewById(R.id.mIvBack);
		logoutButton = this.findViewById(R.id.mBtnLogout);
		updateButton.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		this.findViewById(R.id.agreementLayout).setOnClickListener(this);
		this.findViewById(R.id.mRlCleanCache).setOnClickListener(this);
		this.findViewById(R.id.agreementLayout).setOnClickListener(this);
		this.findViewById(R.id.mRlNotification).setOnClickListener(this);
		this.findViewById(R.id.feedbackLayout).setOnClickListener(this);
		cacheSizeText = (TextView)this.findViewById(R.id.mRlCleanCacheTv);
		// getExternalCacheDir can return null when external storage is unavailable. The resulting
		// exception is caught and the size text keeps its layout default.
		try {
			String path = getExternalCacheDir().getPath();
			cacheSizeText.setText(FileUtils.getFolderSizeText(new File(path)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the stored account and then opens LoginActivity with NEW_TASK and CLEAR_TASK, which
	 * empties the existing task so Back cannot return into the logged-in screens.
	 */
	final void logout() {
		AccountManager.clearAccount(this);

		Intent i = new Intent(this, LoginActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		finish();
		startActivity(i);
	}
	private void clearCache(){
		Thread thread = new CacheClearThread(this);
		thread.start();
	}

	/**
	 * The first call builds the dialog, wires the cancel, confirm and back-key listeners once, and
	 * shows it. Later calls reuse the same dialog and only show it again if it is hidden.
	 */
	public void showLogoutDialog() {
		if (null == logoutDialog) {
			logoutDialog = new Dialog(this, R.style.AlertDialogStyle);
			logoutDialog.setContentView(R.layout.usercenter_logout_dialog);
			Button mCancelBtn, mConfirmBtn;

			mCancelBtn = (Button) logoutDialog.findViewById(R.id.btn_cancle);
			mConfirmBtn = (Button) logoutDialog.findViewById(R.id.btn_confirm);
			logoutDialog.setOnKeyListener(new SettingDialogKeyListener(this));
			mCancelBtn.setOnClickListener(new CancelClickListener(this));
			mConfirmBtn.setOnClickListener(new ConfirmClickListener(this));
			logoutDialog.show();
		} else {
			if (!logoutDialog.isShowing())
				logoutDialog.show();
		}
	}

	/**
	 * Safe to call when the dialog was never built or is already closed; any exception from
	 * dismiss is printed and swallowed.
	 */
	public void dismissLogoutDialog() {
		try {
			if (logoutDialog != null && logoutDialog.isShowing())
				logoutDialog.dismiss();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mIvBack:
			finish();
			// Called right after finish so that the closing animation slides the screen out to the
			// right.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.mRlNotification:
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), MessageAlertActivity.class);
			startActivity(intent);
			break;
		case R.id.mRlCleanCache :
			clearCache();
			break;
			case R.id.helpLayout:
			WebActivity.start(this, getResources().getString(R.string.help),"http://static.service.example/apps/help.html");
			break;
			case R.id.feedbackLayout:
				Intent intent2 = new Intent();
				intent2.setClass(getApplicationContext(), FeedBackActivity.class);
				startActivity(intent2);
			break;
		case R.id.agreementLayout :
			WebActivity.start(this, getResources().getString(R.string.user_agreement),"http://static.service.example/apps/user.html");
			break;
		case R.id.aboutLayout:
			// The about page receives the app version as a query parameter.
			String url = "http://static.service.example/apps/about.html?version="+AppInfo.getVersionName(getBaseContext());
			WebActivity.start(this, getResources().getString(R.string.about),url);
			break;
		case R.id.mBtnLogout:
			showLogoutDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seting_activity);
		initViews();
	}

}
