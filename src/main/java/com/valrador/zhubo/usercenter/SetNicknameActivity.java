/*
 * Lets the user edit the nickname, shows how much of a 15-unit length remains, and submits the
 * nickname with a PUT to the current user's record. The first remaining count is set directly,
 * before the text watcher is attached. On rtn 0, the returned user replaces AccountManager.userApi
 * and its nickname is persisted into the stored account. UserInfoChangedEvent is then posted and
 * RESULT_OK returned. The caller reads the new nickname from AccountManager.userApi.
 */
package com.valrador.zhubo.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrador.meidou.event.UserInfoChangedEvent;
import com.valrador.meidou.domain.UserApi;
import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.Logger;
import com.valrador.zhubo.common.StringHelper;
import com.valrador.zhubo.widget.PressedImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SetNicknameActivity extends BaseServerActivity implements View.OnClickListener {

	ImageView backButton;
	EditText nicknameEdit;
	PressedImageView clearButton;
	private TextView surplusView;
	Button submitButton;
	private Gson gson = new Gson();

	/**
	 * Attached only after the initial setText, so prefilling the field does not fire it.
	 */
	TextWatcher nicknameWatcher = new NicknameTextWatcher(this);

	private void initViews() {

		backButton = (ImageView) findViewById(R.id.mIvBack);
		nicknameEdit = (EditText) findViewById(R.id.mEtNickname);
		clearButton = (PressedImageView) findViewById(R.id.deleteNickname);
		surplusView = (TextView) findViewById(R.id.mTvNicknameSurplus);
		submitButton = (Button) findViewById(R.id.mBtnSubmit);

		// Needs AccountManager.userApi with a non-null nickname. The cursor is placed at the end
		// of the text.
		nicknameEdit.setText(AccountManager.userApi.getNickName());
		nicknameEdit.setSelection(AccountManager.userApi.getNickName().length());
		// The watcher is not attached yet, so the first remaining count has to be set here.
		updateSurplus();

		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		nicknameEdit.addTextChangedListener(nicknameWatcher);
	}

	private void submitNickname(String nickname) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("nickName", nickname);
		// Operation id R.id.mBtnSubmit routes the reply to the matching branch of operation().
		request(R.id.mBtnSubmit, "https://api.example/api/v1/user/users/"
				+ String.valueOf(AccountManager.getAccount(this).getUserId()), params, Request.Method.PUT);
	}

	// remaining characters out of a limit of 15
	final void updateSurplus() {
		// Remaining is 15 minus StringHelper.getLength of the text: a length of 5 shows 10. The
		// value is not clamped, so a length of 17 shows -2.
		surplusView.setText(getString(R.string.lib_nickname_surplus, Long.valueOf(15L - getNicknameLength())));
	}

	final long getNicknameLength() {
		return StringHelper.getLength(nicknameEdit.getText().toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.mIvBack:
			finish();
			break;
		case R.id.mBtnSubmit:
			submitNickname(nicknameEdit.getText().toString());
			break;
		case R.id.deleteNickname:
			// Clearing through setText also triggers the attached watcher.
			nicknameEdit.setText("");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.usercenter_set_nickname_activity);
		initViews();
	}

	@Override
	public void operation(int operationId, String data) {
		switch (operationId) {

		case R.id.mBtnSubmit:
			try {
				if (data != null) {
					JSONObject json = new JSONObject(data);
					int rtn = json.getInt("rtn");
					switch (rtn) {

					case 0:
						Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
						String userString = json.getString("data");
						UserApi user = gson.fromJson(userString, UserApi.class);

						AccountManager.userApi = user;
						// The nickname is copied into the stored account and persisted, so it
						// survives beyond the in-memory user object.
						AccountManager.getAccount(mContext).setNickName(AccountManager.userApi.getNickName());
						AccountManager.persistAccount(mContext);
						EventBus.getDefault().post(new UserInfoChangedEvent());
						setResult(Activity.RESULT_OK);
						finish();
						break;
					// rtn 30003 means the nickname is already taken. A toast is shown and the
					// screen stays open for another try.
					case 30003:
						showToast("用户昵称已存在");
						break;
					// Any other rtn, a null reply or a JSON parse failure shows a failure toast
					// without closing the screen.
					default:
						Toast.makeText(this, "修改失败!", Toast.LENGTH_SHORT).show();
						break;
					}
				} else {
					Toast.makeText(this, "修改失败!!", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.logException(TAG, e);
				Toast.makeText(this, "修改失败!!!", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
