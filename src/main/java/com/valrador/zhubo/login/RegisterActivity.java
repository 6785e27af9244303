/*
 * One screen serves four phone flows, chosen by the "type" extra: 1 register, 2 reset password, 3
 * bind a phone, 4 change the bound phone. initViews relabels the form for the type and wires
 * buttons, watchers and focus listeners. Get-code checks the phone, starts a 60-second countdown
 * and posts a code request; Done checks the input and posts the request for the current type. Each
 * request carries a numeric tag (1 code, 2 register, 3 reset, 4 bind) that operation switches on,
 * and successful reset and bind replies update the stored account, set RESULT_OK and finish.
 */
package com.valrador.zhubo.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrador.meidou.domain.UserApi;
import com.valrador.meidou.event.UserInfoChangedEvent;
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

public class RegisterActivity extends BaseServerActivity implements View.OnClickListener {
    ImageView backButton;
    TextView titleText;
    RelativeLayout locationLayout;
    TextView locationText;
    TextView countryCodeText;
    TextView passwordLabel;
    EditText phoneInput;
    EditText verifyCodeInput;
    PressedImageView deletePhoneButton;
    PressedImageView deleteVerifyButton;
    PressedImageView deletePasswordButton;
    EditText passwordInput;
    TextView getVerifyCodeButton;
    TextView doneButton;
    CheckBox agreementCheckBox;
    TextView agreementText;
    View agreementLayout;
    TextView tipText;

    /**
     * Register request under tag 2; the phone, code and password arrive already trimmed from
     * onClick.
     */
    private void requestRegister(String phoneNum, String verifyCode, String password) {
        String url = "https://api.example/api/v1/user/users/";
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("registerType", "phone");
        dataMap.put("phoneNumber", phoneNum);
        dataMap.put("verifyCode", verifyCode);
        dataMap.put("password", password);
        request(2, url, dataMap, Request.Method.POST);
    }

    /**
     * Bind request under tag 4. first is sent as the text "true" for type 3 and "false" for type
     * 4, so the server can tell a first binding from a change of number.
     */
    private void requestBindPhone(String phoneNum, String verifyCode, String password, boolean first) {
        String url = "https://api.example/api/v1/user/users/bound";
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("phoneNumber", phoneNum);
        dataMap.put("verifyCode", verifyCode);
        dataMap.put("password", password);
        dataMap.put("first", String.valueOf(first));
        request(4, url, dataMap, Request.Method.POST);
    }

    /**
     * Code request under tag 1. With checkphone true the URL gains a checkPhone query; onClick
     * passes true for types 1, 3 and 4 and false for reset. Only the phone number is posted.
     */
    private void requestVerifyCode(String type, String phoneNum, boolean checkphone) {
        String url = checkphone ? "https://api.example/api/v1/user/requestVerifyCode?checkPhone"
                : "https://api.example/api/v1/user/requestVerifyCode";
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("phoneNumber", phoneNum);
        request(1, url, dataMap, Request.Method.POST);
    }

    /**
     * Reset request under tag 3; its success reply carries account data that operation saves.
     */
    private void requestResetPassword(String phoneNum, String verifyCode, String password) {
        String url = "https://api.example/api/v1/user/users/resetPassword";
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("phoneNumber", phoneNum);
        dataMap.put("verifyCode", verifyCode);
        dataMap.put("password", password);
        request(3, url, dataMap, Request.Method.POST);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.mIvBack);
        titleText = (TextView) findViewById(R.id.mTvTitle);
        locationLayout = (RelativeLayout) findViewById(R.id.locationLayout);
        locationText = (TextView) findViewById(R.id.tvLocation);
        countryCodeText = (TextView) findViewById(R.id.tvCountrycode);
        passwordLabel = (TextView) findViewById(R.id.tvPassword);
        phoneInput = (EditText) findViewById(R.id.consumer);
        verifyCodeInput = (EditText) findViewById(R.id.verifycode);
        passwordInput = (EditText) findViewById(R.id.password);
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());

        deletePhoneButton = (PressedImageView) findViewById(R.id.deleteConsumer);
        deleteVerifyButton = (PressedImageView) findViewById(R.id.deleteVerifycode);
        deletePasswordButton = (PressedImageView) findViewById(R.id.deletePassword);
        getVerifyCodeButton = (TextView) findViewById(R.id.mTvGetV);
        doneButton = (TextView) findViewById(R.id.mTvDone);
        agreementCheckBox = (CheckBox) findViewById(R.id.checkBox);
        agreementText = (TextView) findViewById(R.id.agreement);
        agreementLayout = findViewById(R.id.mLayoutAgreement);
        tipText = (TextView) findViewById(R.id.mTvTip);
        // 根据不同的 type 显示不同的 view
        switch (registerType) {
            case 2: // 重置密码
                titleText.setText("重置密码");
                passwordLabel.setText("新密码");
                agreementLayout.setVisibility(View.GONE);
                break;
            case 3: // 绑定手机
                titleText.setText("绑定手机");
                passwordInput.setHint("请输入当前登录密码");
                agreementLayout.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                break;
            case 4: // 更换绑定手机
                titleText.setText("更换绑定手机");
                passwordInput.setHint("请输入当前登录密码");
                agreementLayout.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                break;
        }

        backButton.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        getVerifyCodeButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        deletePhoneButton.setOnClickListener(this);
        deleteVerifyButton.setOnClickListener(this);
        deletePasswordButton.setOnClickListener(this);

        // Each watcher and focus listener is handed this activity rather than a single view.
        phoneInput.addTextChangedListener(new RegisterPhoneWatcher(this));
        verifyCodeInput.addTextChangedListener(new RegisterCodeWatcher(this));
        passwordInput.addTextChangedListener(new RegisterPasswordWatcher(this));
        phoneInput.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));
        verifyCodeInput.setOnFocusChangeListener(new RegisterCodeFocusListener(this));
        passwordInput.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));

        agreementCheckBox.setOnCheckedChangeListener(new RegisterAgreementListener(this));
        // The two arrays are read in parallel: the same index gives a region name and its code,
        // and index 0 is the initial selection. onActivityResult relies on this pairing.
        countryNames = getResources().getStringArray(R.array.lib_country);
        countryCodes = getResources().getStringArray(R.array.lib_country_code);
        locationText.setText(countryNames[0]);
        countryCodeText.setText(countryCodes[0]);

        showPasswordCheckBox = (CheckBox) findViewById(R.id.mCbPw);
        showPasswordCheckBox.setOnCheckedChangeListener(new RegisterPasswordVisibilityListener(this));

        // 60000 ms in total with a tick every 1000 ms, so one countdown runs for 60 ticks; it is
        // built once here and started on each accepted Get-code click.
        countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);

    }

    /**
     * Phone number taken at the last Get-code or Done click; a successful reset returns it to the
     * caller as "phoneNum".
     */
    String phoneNumber;
    private String password;
    private String verifyCode;
    String countryNames[];
    String countryCodes[];
    private CheckBox showPasswordCheckBox;
    private CodeCountDownTimer countDownTimer;
    /**
     * From the "type" extra, 1 when the extra is missing.
     */
    private int registerType;

    /**
     * Done is enabled only when phone, password and code are all non-empty and the agreement box
     * is checked, e.g. three filled fields with the box unchecked keep it disabled.
     */
    final void updateDoneButtonState() {
        if ((phoneInput.getText().length() == 0)
                || (passwordInput.getText().length() == 0)
                || (verifyCodeInput.getText().length() == 0)
                || !agreementCheckBox.isChecked()) {
            doneButton.setEnabled(false);
        } else {
            doneButton.setEnabled(true);
        }

    }

    /**
     * Built on the first showExitDialog call, reused afterwards, and dismissed in onDestroy.
     */
    Dialog exitDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mTvGetV:
                // phoneNumber is assigned before the check, so it changes even when the format
                // turns out invalid.
                phoneNumber = phoneInput.getText().toString().trim();

                if (!StringHelper.isValidPhone(phoneNumber)) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The button is disabled and the countdown started before the request goes out, so
                // repeated taps cannot send more requests while waiting; an invalid phone returns
                // before either step.
                getVerifyCodeButton.setEnabled(false);
                countDownTimer.start();

                if (registerType == 1 || registerType == 3 || registerType == 4) {
                    requestVerifyCode("verifyCode", phoneNumber, true);
                } else {
                    requestVerifyCode("verifyCode", phoneNumber, false);
                }

                break;
            case R.id.deleteConsumer:
                phoneInput.setText("");
                break;
            case R.id.deleteVerifycode:
                verifyCodeInput.setText("");
                break;
            case R.id.deletePassword:
                passwordInput.setText("");
                break;
            case R.id.mTvDone:

                // The format checks run before any field is copied, so a failed check leaves
                // password and verifyCode unchanged.
                if (!StringHelper.isValidPhone(phoneInput.getText().toString().trim())) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringHelper.isValidPassword(passwordInput.getText().toString().trim())) {
                    Toast.makeText(this, "密码由6-20个数字,字母,常用字符组成", Toast.LENGTH_SHORT).show();
                    return;
                }

                phoneNumber = phoneInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                verifyCode = verifyCodeInput.getText().toString().trim();
                if (registerType == 1) { // 如果是注册
                    requestRegister(phoneNumber, verifyCode, password);
                } else if (registerType == 2) { // 如果是重置密码
                    requestResetPassword(phoneNumber, verifyCode, password);
                } else if (registerType == 3) { // 如果是绑定手机
                    requestBindPhone(phoneNumber, verifyCode, password, true);
                } else if (registerType == 4) { // 如果是更换绑定手机
                    requestBindPhone(phoneNumber, verifyCode, password, false);
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before setContentView, and the type is read before
        // initViews because initViews labels the form by it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register);
        readRegisterType();
        initViews();
    }

    private void readRegisterType() {
        registerType = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();

        dismissExitDialog();
    }

    /**
     * Stops the countdown early, switches the button to its get-again label and makes Get-code
     * usable again.
     */
    private void onCountdownFinished() {
        countDownTimer.cancel();
        getVerifyCodeButton.setText(R.string.lib_get_verifycode_again);
        getVerifyCodeButton.setEnabled(true);
    }

    /**
     * 号码已注册时的提示对话框
     */
    public void showExitDialog() {
        // The first call builds the dialog with its message, two buttons and key listener and
        // shows it; later calls reshow it only when hidden, so one instance is kept.
        if (exitDialog == null) {
            exitDialog = new Dialog(this, R.style.AlertDialogStyle);
            exitDialog.setContentView(R.layout.cancel_or_confirm_fragment_dialog);
            TextView message = (TextView) exitDialog.findViewById(R.id.message);
            Button btnCancle = (Button) exitDialog.findViewById(R.id.btn_cancle);
            Button btnConfirm = (Button) exitDialog.findViewById(R.id.btn_confirm);
            btnCancle.setText("换个号码");
            btnConfirm.setText("直接登录");
            message.setText("提示");
            exitDialog.setOnKeyListener(new RegisterBackKeyListener(this));

            btnCancle.setOnClickListener(new RegisterClearPhoneListener(this));
            btnConfirm.setOnClickListener(new RegisterGoLoginListener(this));
            exitDialog.show();
        } else {
            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
        }
    }

    public void dismissExitDialog() {
        // Exceptions from isShowing or dismiss are printed and swallowed, so onDestroy goes on.
        try {
            if (exitDialog != null) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择地区
        if (resultCode != Activity.RESULT_CANCELED) {
            // Any result other than RESULT_CANCELED, whatever its request code, is read as a
            // region choice. The name is searched linearly, and no match leaves index 0.
            String location = data.getStringExtra("location");
            int countryCodeIndex = 0;
            for (int i = 0; i < countryNames.length; i++) {
                if (countryNames[i].equals(location)) {
                    countryCodeIndex = i;
                    break;
                }
            }
            // Name and code come from the same index, then the phone and password fields are
            // emptied.
            locationText.setText(countryNames[countryCodeIndex]);
            countryCodeText.setText(countryCodes[countryCodeIndex]);
            phoneInput.setText("");
            passwordInput.setText("");
            // Only indices 0, 1 and 2 set countryPhoneLength, to 11, 9 and 10; e.g. index 2 gives
            // 10, while index 5 keeps whatever value was set before.
            if (countryCodeIndex == 0) {
                countryPhoneLength = 11;
            } else if (countryCodeIndex == 2) {
                countryPhoneLength = 10;
            } else if (countryCodeIndex == 1) {
                countryPhoneLength = 9;
            }
        }

        // A RESULT_OK for request code 1 is passed on to this activity's own caller, and the
        // screen closes.
        if (requestCode == 1) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts at 11, the value that index 0, the initial region, sets.
     */
    int countryPhoneLength = 11;
    int maxLengthPlaceholder = 291;

    @Override
    public void operation(int tag, String info) {
        switch (tag) {
            case 1:// 获取验证码
                try {
                    if (info != null) {
                        JSONObject jsonObject = new JSONObject(info);
                        int rtn = jsonObject.getInt("rtn");
                        switch (rtn) {
                            case 0:
                                Toast.makeText(this, "短信发送成功", Toast.LENGTH_SHORT).show();
                                break;
                            // The number is already registered: the countdown stops so Get-code
                            // can be used again at once, and the exit dialog is shown.
                            case 30012:
                                Toast.makeText(this, "用户已注册,请登录", Toast.LENGTH_SHORT).show();
                                onCountdownFinished();
                                showExitDialog();
                                break;
                            default:
                                Toast.makeText(this, "短信发送失败!", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } else {
                        Toast.makeText(this, "短信发送失败!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.logException(TAG, e);
                    Toast.makeText(this, "短信发送失败!!!", Toast.LENGTH_SHORT).show();
                }

                break;
            case 4:// 绑定手机 返回
                try {
                    if (info != null) {
                        JSONObject jsonObject = new JSONObject(info);
                        int rtn = jsonObject.getInt("rtn");
                        switch (rtn) {
                            // On success the reply's "data" becomes the shared
                            // AccountManager.userApi, its phone number is copied into the stored
                            // account and persisted, and a UserInfoChangedEvent is posted to
                            // EventBus subscribers before RESULT_OK closes the screen.
                            case 0:
                                Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                                String userApiJson = jsonObject.getString("data");
                                UserApi userApi = AccountManager.userApi = new Gson().fromJson(userApiJson, UserApi.class);
                                AccountManager.getAccount(mContext).setPhoneNumber(userApi.getPhoneNumber());
                                AccountManager.persistAccount(mContext);
                                EventBus.getDefault().post(new UserInfoChangedEvent());
                                setResult(Activity.RESULT_OK);
                                finish();
                                break;
                            default:
                                Toast.makeText(this, "绑定失败!", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } else {
                        Toast.makeText(this, "绑定失败!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.logException(TAG, e);
                    Toast.makeText(this, "绑定失败!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:// 重置密码 返回
                try {
                    if (info != null) {
                        JSONObject jsonObject = new JSONObject(info);
                        int rtn = jsonObject.getInt("rtn");
                        switch (rtn) {
                            case 0:// 重置密码 返回
                                // Saves the returned account, then returns the phone number as a
                                // "phoneNum" extra with RESULT_OK.
                                Toast.makeText(this, "重置密码成功", Toast.LENGTH_SHORT).show();
                                String data = jsonObject.getString("data");
                                AccountManager.saveAccount(this, data);// 存储用户信息
                                Intent intent = new Intent();
                                intent.putExtra("phoneNum", phoneNumber);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                                break;
                            default:
                                Toast.makeText(this, "重置密码失败!", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } else {
                        Toast.makeText(this, "重置密码失败!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.logException(TAG, e);
                    Toast.makeText(this, "重置密码失败!!!", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

}
