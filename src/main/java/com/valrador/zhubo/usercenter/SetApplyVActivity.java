/*
 * Edits the user's verification message and submits it with a PUT to the current user's record.
 * The field is prefilled from AccountManager.userApi. On rtn 0, the returned user replaces that
 * object and the screen closes with RESULT_OK. Only the in-memory user changes: no account
 * persistence or UserInfoChangedEvent happens here.
 */
package com.valrador.zhubo.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrador.meidou.domain.UserApi;
import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetApplyVActivity extends BaseServerActivity implements View.OnClickListener {

	ImageView backButton;
	EditText vInfoEdit;
	TextView textNumView;
	Button submitButton;
	private Gson gson = new Gson();
	private void initViews() {

		backButton = (ImageView) findViewById(R.id.mIvBack);
		vInfoEdit = (EditText) findViewById(R.id.mEtVInfo);
		textNumView = (TextView) findViewById(R.id.mTvTextNum);
		submitButton = (Button) findViewById(R.id.mBtnSubmit);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The watcher is attached before setText, so it also runs for the prefilled text. This
		// needs AccountManager.userApi and its verified message to be non-null, and the cursor
		// ends up at the end.
		vInfoEdit.addTextChangedListener(new ApplyMessageTextWatcher(this));
		vInfoEdit.setText(AccountManager.userApi.getVerifiedMessage());
		vInfoEdit.setSelection(AccountManager.userApi.getVerifiedMessage().length());
	}

	/**
	 * Operation id R.id.mBtnSubmit routes the reply to the matching branch of operation().
	 */
	private void submitVerifiedMessage(String verifiedMessage) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("verifiedMessage", verifiedMessage);
		request(R.id.mBtnSubmit, "https://api.example/api/v1/user/users/"
				+ String.valueOf(AccountManager.getAccount(this).getUserId()) , params, Request.Method.PUT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.mIvBack:
			finish();
			break;
		case R.id.mBtnSubmit:
			submitVerifiedMessage(vInfoEdit.getText().toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_set_apply_v_activity);
		initViews();
	}

	@Override
	public void operation(int operationId, String data) {
		switch (operationId) {

		// Any rtn other than 0, a null reply or a parse failure shows a failure toast and keeps
		// the screen open for another try.
		case R.id.mBtnSubmit:
			try {
				if (data != null) {
					JSONObject json = new JSONObject(data);
					int rtn = json.getInt("rtn");
					switch (rtn) {

					case 0:
						Toast.makeText(this, "您的认证信息已提交审核", Toast.LENGTH_SHORT).show();
						String userString = json.getString("data");
						UserApi user = gson.fromJson(userString, UserApi.class);
						AccountManager.userApi = user;
						// PersonalInfoActivity opens this screen with startActivity, so this
						// result is not read there.
						setResult(Activity.RESULT_OK);
						finish();
						break;
					default:
						Toast.makeText(this, "提交失败!", Toast.LENGTH_SHORT).show();
						break;
					}
				} else {
					Toast.makeText(this, "提交失败!!", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logException(TAG, e);
				Toast.makeText(this, "提交失败!!!", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
