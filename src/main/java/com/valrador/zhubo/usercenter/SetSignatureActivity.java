/*
 * Lets the user edit the personal signature, shows how much of a 30-unit length remains, and
 * submits it with a PUT to the current user's record. The text watcher is attached before the
 * field is prefilled, and the count is also refreshed once afterwards. On rtn 0, the returned user
 * replaces AccountManager.userApi and its signature is persisted into the stored account.
 * UserInfoChangedEvent is then posted and RESULT_OK returned, and the caller reads the signature
 * from AccountManager.userApi.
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SetSignatureActivity extends BaseServerActivity implements View.OnClickListener {

	ImageView backButton;
	EditText signatureEdit;
	TextView textNumView;
	Button submitButton;

	private Gson gson = new Gson();

	TextWatcher signatureWatcher = new SignatureTextWatcher(this);

	private void initViews() {

		backButton = (ImageView) findViewById(R.id.mIvBack);
		signatureEdit = (EditText) findViewById(R.id.mEtSignature);
		textNumView = (TextView) findViewById(R.id.mTvTextNum);
		submitButton = (Button) findViewById(R.id.mBtnSubmit);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Attached before setText, so the watcher also runs for the prefilled signature.
		signatureEdit.addTextChangedListener(signatureWatcher);
		// Needs AccountManager.userApi with a non-null signature. The cursor is placed at the end.
		signatureEdit.setText(AccountManager.userApi.getSignature());
		signatureEdit.setSelection(AccountManager.userApi.getSignature().length());
		updateTextNum();
	}


	private void submitSignature(String signature) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("signature", signature);
		// Operation id R.id.mBtnSubmit routes the reply to the matching branch of operation().
		request(R.id.mBtnSubmit, "https://api.example/api/v1/user/users/"
				+ String.valueOf(AccountManager.getAccount(this).getUserId()) , params, Request.Method.PUT);
	}

	// remaining characters out of a limit of 30
	final void updateTextNum() {
		// Remaining is 30 minus StringHelper.getLength of the text: a length of 12 shows 18. The
		// value is not clamped, and the label reuses the nickname string resource.
		textNumView.setText(getString(R.string.lib_nickname_surplus, Long.valueOf(30L - getSignatureLength())));
	}

	final long getSignatureLength() {
		return StringHelper.getLength(signatureEdit.getText().toString());
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.mIvBack:
			finish();
			break;
		case R.id.mBtnSubmit:
			submitSignature(signatureEdit.getText().toString());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_set_signature_activity);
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
						// The signature is copied into the stored account and persisted before the
						// change event is posted.
						AccountManager.getAccount(mContext).setSignature(AccountManager.userApi.getSignature());
						AccountManager.persistAccount(mContext);
						EventBus.getDefault().post(new UserInfoChangedEvent());
						setResult(Activity.RESULT_OK);
						finish();
						break;
					// Any rtn other than 0, a null reply or a JSON parse failure shows a failure
					// toast and keeps the screen open.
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
