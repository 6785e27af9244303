/*
 * Shows a feedback form whose contact field is prefilled with the account's phone number.
 * Submitting rejects empty content. Otherwise it posts content and phone through the base class's
 * request, tagged with the request code R.id.mBtnSubmit. The base class returns the reply to
 * operation under that same code, where the rtn field decides between a success toast that clears
 * the form and a failure toast.
 */
package com.valrador.zhubo.Setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.valrador.zhubo.R;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseServerActivity implements
		View.OnClickListener {

	private EditText contentEdit;

	private EditText contactEdit;
	
	ImageView backIcon;
	
	Button  submitButton;

	private void initViews() {
		backIcon = (ImageView) this.findViewById(R.id.mIvBack);
		submitButton = (Button) this.findViewById(R.id.btnSubmit);
		contentEdit = (EditText) findViewById(R.id.mEtFeedBackContent);
		contactEdit = (EditText) findViewById(R.id.mEtFeedBackContact);
		// Reads the phone number from AccountManager.userApi, which must already be set when this
		// screen opens.
		contactEdit.setText(AccountManager.userApi.getPhoneNumber());

		backIcon.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		submitButton.setEnabled(true);
	}

	private void submitFeedback(String content, String contact) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("content", content);
		param.put("phone", contact);
		String url = "https://service.example/api/v1/user/feedback";
		// The request code R.id.mBtnSubmit is not the clicked button's id (btnSubmit). operation
		// switches on this code, so the two must change together.
		request(R.id.mBtnSubmit, url, param, Request.Method.POST);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mIvBack:
			finish();
			break;
		case R.id.btnSubmit:
			String content = contentEdit.getText().toString();
			// Only an exactly empty string is rejected; content made only of spaces is still
			// submitted.
			if (content.equals("")){
				Toast.makeText(this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
			}
			else {
				
				submitFeedback(contentEdit.getText().toString(),
						contactEdit.getText().toString());
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_feedback_activity);
		initViews();
	}

	@SuppressWarnings("unused")
	@Override
	public void operation(int requestCode, String response) {

		switch (requestCode) {

		case R.id.mBtnSubmit:

			try {

				// A null response is treated as a failure, and the form keeps its text.
				if (response != null) {

					JSONObject obj = new JSONObject(response);
					// getInt throws JSONException when rtn is missing or not a number, which leads
					// to the catch block below. Only rtn 0 counts as success.
					int rtn = obj.getInt("rtn");
					switch (rtn) {
					case 0:
						Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
						contentEdit.setText("");
						contactEdit.setText("");
						break;
					default:
						Toast.makeText(this, "提交失败!", Toast.LENGTH_SHORT).show();
						break;
					}

				} else {
					Toast.makeText(this, "提交失败!!", Toast.LENGTH_SHORT).show();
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
