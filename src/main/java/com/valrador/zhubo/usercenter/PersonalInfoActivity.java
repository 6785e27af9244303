/*
 * Shows the logged-in user's profile (avatar, nickname, ID, gender, signature, phone) and sends
 * each row to an editor. Nickname, signature and phone are edited in child activities started for
 * a result. On RESULT_OK, the matching row is refreshed from AccountManager.userApi, which those
 * screens replace before returning. Avatar and gender requests go out from here. Each carries an
 * operation id that comes back to operation(): the upload-URL call uses 1, and the PUTs reuse the
 * row's view id. The avatar path runs image in, orientation fix, crop, upload-URL request and file
 * upload, and updateAvatar's PUT reply is handled in operation().
 */
package com.valrador.zhubo.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrador.meidou.event.UserInfoChangedEvent;
import com.valrador.meidou.domain.UserApi;
import com.valrador.meidou.widget.ActionSheetDialog;
import com.valrador.meidou.widget.ActionSheetDialog.SheetItemColor;
import com.valrador.zhubo.R;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.ImageUtils;
import com.valrador.zhubo.common.Logger;
import com.valrador.zhubo.common.StringHelper;
import com.valrador.zhubo.login.RegisterActivity;
import com.zyh.downuplibrary.HttpHelper;
import com.zyh.downuplibrary.interfaces.FileLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoActivity extends BaseServerActivity implements View.OnClickListener {

	ImageView backButton;
	View portraitLayout;
	ImageView portraitView;
	View idLayout;
	View nicknameLayout;
	View signatureLayout;
	View genderLayout;
	View phoneLayout;

	TextView nicknameView;
	TextView idView;
	TextView genderView;
	TextView signatureView;
	TextView phoneView;

	View vLayout;
	TextView vStatusView;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Gson gson = new Gson();

	/**
	 * Current user snapshot. It is set by loadUserInfo, by the onActivityResult branches and by
	 * successful PUT replies, and it is read when the phone row is clicked.
	 */
	UserApi user;

	private FileLoadingListener uploadListener = new AvatarUploadLoadingListener(this);
	/**
	 * Local avatar image. It is set to the cache copy of a picked image and later to the crop
	 * result. uploadImage reads its path, so it must be non-null by then.
	 */
	Uri imageUri = null;
	/**
	 * Looks up every row and label and registers this activity as their click listener. It must
	 * run after setContentView and before loadUserInfo, which writes into these views.
	 */
	private void initViews() {

		backButton = (ImageView) findViewById(R.id.mIvBack);
		portraitView = (ImageView) findViewById(R.id.mIvPortrait);
		nicknameView = (TextView) findViewById(R.id.mTvNickname);
		idView = (TextView) findViewById(R.id.mTvId);
		genderView = (TextView) findViewById(R.id.mTvGender);
		signatureView = (TextView) findViewById(R.id.mTvSignature);
		phoneView = (TextView) findViewById(R.id.mTvPhoneNum);
		vStatusView = (TextView) findViewById(R.id.mTvV);

		portraitLayout = findViewById(R.id.mLayoutPortrait);
		nicknameLayout = findViewById(R.id.mLayoutNickname);
		idLayout = findViewById(R.id.mLayoutId);
		genderLayout = findViewById(R.id.mLayoutGender);
		signatureLayout = findViewById(R.id.mLayoutSignature);
		phoneLayout = findViewById(R.id.mLayoutPhoneNum);
		vLayout = findViewById(R.id.mLayoutV);

		backButton.setOnClickListener(this);
		portraitLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		idLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		vLayout.setOnClickListener(this);

	}

	/**
	 * 上传图片
	 */
	private void uploadImage(String url) {
		// Posts the image at imageUri as multipart field "filecontent", with op=upload, to the URL
		// returned for operation 1. The progress dialog opens here, and the outcome goes to
		// uploadListener.
		showProgreessDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("op", "upload");
		Map<String, File> files = new HashMap<String, File>();
		File file = new File(imageUri.getPath());
		Logger.logWarning(TAG, " 头像地址 " + file.toString());
		files.put("filecontent", file);
		HttpHelper.upload(url, params, files, uploadListener);

	}

	/**
	 * Fills the rows only when logged in and AccountManager.userApi exists. Otherwise the layout
	 * defaults remain and user stays null.
	 */
	private void loadUserInfo() {

		if (AccountManager.isLoggedIn(mContext) && AccountManager.userApi != null) {

			user = AccountManager.userApi;

			if (!TextUtils.isEmpty(user.getAvatarUrl()))
				imageLoader.displayImage(user.getAvatarUrl(), portraitView, ZBApp.getInstance().imageOptions);
			else {
				imageLoader.displayImage("drawable://" + R.drawable.default_meidouer, portraitView, ZBApp.getInstance().imageOptions);
			}
			if (!TextUtils.isEmpty(user.getNickName()))
				nicknameView.setText(user.getNickName());
			if (!TextUtils.isEmpty(user.getSignature()))
				signatureView.setText(user.getSignature());
			if (!TextUtils.isEmpty(user.getGender())) {
				// Any gender value other than "male" shows the female label. An empty value leaves
				// the label as it was.
				if (user.getGender().equals("male"))
					genderView.setText("男");
				else
					genderView.setText("女");
			}
			// The ID is always written, unlike the other fields, which are skipped when empty.
			idView.setText(String.valueOf(user.getUserId()));
			if (!TextUtils.isEmpty(user.getPhoneNumber())) {
				String phone = StringHelper.formatPhoneNumber(user.getPhoneNumber());
				phoneView.setText(phone);
			}
		}

	}

	/**
	 * PUTs the chosen gender to the current account's user record. Operation id R.id.mLayoutGender
	 * routes the reply to the gender branch of operation().
	 */
	final void updateGender(String gender) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gender", gender);
		request(R.id.mLayoutGender, "https://api.example/api/v1/user/users/"
				+ String.valueOf(AccountManager.getAccount(this).getUserId()) , params, Request.Method.PUT);
	}

	private void requestUploadUrl() {

		// First network step of an avatar change. Operation id 1 tags the reply, which operation()
		// expects to hold rtn and the upload url.
		request(1, "https://api.example/api/v1/user/uploadurl", null, Request.Method.GET);
	}

	/**
	 * PUTs the new avatar URL. The reply, tagged R.id.mLayoutPortrait, carries the updated user
	 * that operation() stores and displays.
	 */
	final void updateAvatar(String avatarUrl) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("avatarUrl", avatarUrl);
		request(R.id.mLayoutPortrait, "https://api.example/api/v1/user/users/"
				+ String.valueOf(AccountManager.getAccount(this).getUserId()) , params, Request.Method.PUT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes: 5001 and 5002 bring an image in, 5003 returns the cropped image, and 2 to
		// 5 are profile editors that return RESULT_OK after updating AccountManager.userApi.
		switch (requestCode) {

		// The picked image from the result data is first copied to the cache, so imageUri names a
		// local file that fixImageOrientation can read.
		case 5002:
			if (Activity.RESULT_OK == resultCode) {
				imageUri = ImageUtils.saveUriToCache(mContext, data.getData());
				// stripFilePrefix turns the URI string into a plain path. The rotated file is
				// passed to CropActivity under the key spelled "iamge_uri".
				File originFile = ImageUtils.fixImageOrientation(this, new File(ImageUtils.stripFilePrefix(imageUri
						.toString())));
				Intent intent = new Intent(this, CropActivity.class);
				intent.putExtra("iamge_uri", Uri.fromFile(originFile));
				startActivityForResult(intent, 5003);
			}
			break;
		// This result carries no image data, so imageUri must already point to the file prepared
		// before this request was started.
		case 5001:
			if (Activity.RESULT_OK == resultCode) {
				File originFile = ImageUtils.fixImageOrientation(this, new File(ImageUtils.stripFilePrefix(imageUri
						.toString())));
				Intent intent = new Intent(this, CropActivity.class);
				intent.putExtra("iamge_uri", Uri.fromFile(originFile));
				startActivityForResult(intent, 5003);
			}
			break;
		case 5003:
			if (Activity.RESULT_OK == resultCode) {
				// The crop result replaces imageUri, then the upload URL is fetched. The upload
				// itself starts only when operation() receives that reply.
				imageUri = data.getParcelableExtra("crop_image_uri");
				requestUploadUrl();

			}
			break;
		case 2:
			if (Activity.RESULT_OK == resultCode) {
				user = AccountManager.userApi;
				// Reads the nickname from AccountManager.userApi, which SetNicknameActivity
				// replaced before returning RESULT_OK.
				nicknameView.setText(AccountManager.userApi.getNickName());
			}
			break;
		case 3:
			if (Activity.RESULT_OK == resultCode) {
				user = AccountManager.userApi;
				if (!TextUtils.isEmpty(user.getGender())) {
					if (user.getGender().equals("male"))
						genderView.setText("男");
					else
						genderView.setText("女");
				}

			}
			break;
		case 5:
			if (Activity.RESULT_OK == resultCode) {
				user = AccountManager.userApi;
				signatureView.setText(AccountManager.userApi.getSignature());
			}
			break;
		case 4:
			if (Activity.RESULT_OK == resultCode) {
				user = AccountManager.userApi;
				// Formats the new number the same way loadUserInfo does.
				phoneView.setText(StringHelper.formatPhoneNumber(user.getPhoneNumber()));
			}
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.mIvBack:
			finish();
			break;
		case R.id.mLayoutPortrait:
			// The sheet cannot be cancelled with back or an outside tap, so the user must pick one
			// of its items.
			new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem("拍照", SheetItemColor.Blue, new TakePhotoClickListener(this))
					.addSheetItem("本地相册", SheetItemColor.Blue, new AlbumPickListener(this)).show();
			break;
		case R.id.mLayoutNickname: {
			Intent intent = new Intent(this, SetNicknameActivity.class);
			startActivityForResult(intent, 2);
		}
			break;
		case R.id.mLayoutGender: {
			new ActionSheetDialog(this).builder().setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem("男", SheetItemColor.Blue, new SetMaleClickListener(this))
					.addSheetItem("女", SheetItemColor.Blue, new SetFemaleClickListener(this))
					.show();
		}
			break;
		case R.id.mLayoutSignature:
			Intent intent = new Intent(this, SetSignatureActivity.class);
			startActivityForResult(intent, 5);
			break;
		case R.id.mLayoutPhoneNum:
			Intent phoneIntent = new Intent(this, RegisterActivity.class);
			// The "type" extra tells RegisterActivity whether a number exists: 3 when there is
			// none, 4 when there is one. It reads user, which loadUserInfo sets.
			if (TextUtils.isEmpty(user.getPhoneNumber()))
				phoneIntent.putExtra("type", 3);
			else
				phoneIntent.putExtra("type", 4);
			startActivityForResult(phoneIntent, 4);
			break;
		case R.id.mLayoutV:
			// Started without a request code, so no row here is refreshed when that screen closes.
			Intent vIntent = new Intent(mContext, SetApplyVActivity.class);
			startActivity(vIntent);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, so the title bar is removed first.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_personal_info_activity);
		initViews();
		loadUserInfo();
	}

	@Override
	public void operation(int operationId, String data) {
		// A null reply is dropped for every operation without any message.
		if (data != null) {

			switch (operationId) {

			// Upload-URL reply: rtn 0 starts the file upload to json "url". Any other rtn, or
			// unparsable JSON, shows a failure toast, and the avatar change stops there.
			case 1:
				try {
					if (data != null) {
						JSONObject json = new JSONObject(data);
						int rtn = json.getInt("rtn");
						switch (rtn) {

						case 0:
							uploadImage(json.getString("url"));
							break;
						default:
							Toast.makeText(this, "修改头像失败!", Toast.LENGTH_SHORT).show();
							break;
						}
					} else {
						Toast.makeText(this, "修改头像失败!!", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.logException(TAG, e);
					Toast.makeText(this, "修改头像失败!!!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.mLayoutPortrait:
				try {
					if (data != null) {
						JSONObject json = new JSONObject(data);
						int rtn = json.getInt("rtn");
						switch (rtn) {

						case 0:
							Toast.makeText(this, "修改头像成功", Toast.LENGTH_SHORT).show();
							// "data" holds the full user as JSON. It replaces
							// AccountManager.userApi, its avatar URL is copied into the stored
							// account and persisted, and UserInfoChangedEvent tells other screens
							// to reload.
							String userString = json.getString("data");
							user = gson.fromJson(userString, UserApi.class);

							AccountManager.userApi = user;
							AccountManager.getAccount(mContext).setAvatarUrl(user.getAvatarUrl());
							AccountManager.persistAccount(mContext);
							if (!TextUtils.isEmpty(user.getAvatarUrl()))
								imageLoader.displayImage(user.getAvatarUrl(), portraitView, ZBApp.getInstance().imageOptions);
							EventBus.getDefault().post(new UserInfoChangedEvent());
							break;
						default:
							Toast.makeText(this, "修改头像失败!", Toast.LENGTH_SHORT).show();
							break;
						}
					} else {
						Toast.makeText(this, "修改头像失败!!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Logger.logException(TAG, e);
					Toast.makeText(this, "修改头像失败!!!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.mLayoutGender:
				try {
					if (data != null) {
						JSONObject json = new JSONObject(data);
						int rtn = json.getInt("rtn");
						switch (rtn) {

						case 0:
							Toast.makeText(this, "修改性别成功", Toast.LENGTH_SHORT).show();
							String userString = json.getString("data");
							// Same update as the avatar branch, except that only the gender is
							// copied into the persisted account.
							user = gson.fromJson(userString, UserApi.class);

							AccountManager.userApi = user;
							AccountManager.getAccount(mContext).setGender(user.getGender());
							AccountManager.persistAccount(mContext);
							if (!TextUtils.isEmpty(user.getGender())) {
								if (user.getGender().equals("male"))
									genderView.setText("男");
								else
									genderView.setText("女");
							}
							EventBus.getDefault().post(new UserInfoChangedEvent());
							break;
						default:
							Toast.makeText(this, "修改性别失败!", Toast.LENGTH_SHORT).show();
							break;
						}
					} else {
						Toast.makeText(this, "修改性别失败!!", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Logger.logException(TAG, e);
					Toast.makeText(this, "修改性别失败!!!", Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}

	}


}
