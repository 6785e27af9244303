/*
 * Phone-and-password login screen for performer accounts. onCreate reads the launch intent, then
 * initViews binds the fields, clear buttons and start-up dialogs. A login click is checked in
 * OnClickCheckNetWork and posted by requestLogin under the tag R.id.mTvLogin, and its reply
 * returns to operation or operationError by that tag. A successful reply saves the account and
 * passes the user id and signature to LoginFlow, which was built with this activity as its
 * LoginListener, so loginSucc or loginFail end the flow. The login button stays unclickable from
 * the click until a reply or an error arrives.
 */
package com.valrador.zhubo.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.valrador.im.LoginFlow;
import com.valrador.im.login.callback.LoginListener;
import com.valrador.meidou.domain.Account;
import com.valrador.meidou.util.ToastUtil;
import com.valrador.meidou.widget.InfoDialog;
import com.valrador.zhubo.widget.PressedImageView;
import com.valrador.zhubo.R;
import com.valrador.zhubo.av.PrepareActivity;
import com.valrador.zhubo.base.BaseServerActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.common.Logger;
import com.valrador.zhubo.common.PrefsUtils;
import com.valrador.zhubo.common.StringHelper;
import com.valrador.im.BusinessHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseServerActivity implements View.OnClickListener, LoginListener {
    private String logTag = "LoginActivity";
    /**
     * Launch mode from the "type" extra, 0 when the extra is absent; initViews acts only on
     * TYPE_TOKEN_ERROR and TYPE_FORCE_OFFLINE.
     */
    private int loginType;
    public static int TYPE_TOKEN_ERROR = 1;
    public static int TYPE_UNUSED = 2;
    public static int TYPE_FORCE_OFFLINE = 3;

    /**
     * Created in onCreate with this activity as both context and LoginListener, and reset in
     * onDestroy.
     */
    private LoginFlow presenter;

    private void readLoginType() {
        loginType = getIntent().getIntExtra("type", 0);
    }

    private void initViews() {
        // Only types 1 and 3 open a dialog at start; 0, 2 or any other value opens none.
        if (loginType == TYPE_TOKEN_ERROR) {
            showTokenErrorDialog();
        } else if (loginType == TYPE_FORCE_OFFLINE) {
            new InfoDialog(this, new OfflineConfirmListener(this)).show(R.string.login_force_offline);
        }

        consumerInput = (EditText) this.findViewById(R.id.consumer);
        passwordInput = (EditText) this.findViewById(R.id.password);
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());
        backArea = (ImageView) findViewById(R.id.backArea);

        consumerClear = (PressedImageView) findViewById(R.id.consumerRight);
        passwordClear = (PressedImageView) findViewById(R.id.passwordRight);
        consumerInput.addTextChangedListener(consumerWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);

        loginButton = (TextView) findViewById(R.id.mTvLogin);
        retrievePasswordButton = (TextView) findViewById(R.id.tvRetrievePassword);
        backArea.setOnClickListener(this);
        consumerClear.setOnClickListener(this);
        passwordClear.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        retrievePasswordButton.setOnClickListener(this);

        consumerInput.setOnFocusChangeListener(new ConsumerFocusListener(this));

        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        if (!TextUtils.isEmpty(PrefsUtils.getString(this.getApplicationContext(), "account"))) {
            String accountjson = PrefsUtils.getString(this.getApplicationContext(), "account");
            Gson gson = new Gson();
            Account user = gson.fromJson(accountjson, Account.class);
        }
        // Prefills the phone field from a "consumer" extra and puts the cursor after its last
        // character, e.g. an 11-digit number gives selection 11. This depends on onCreate storing
        // intent before it calls initViews.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("consumer"))) {
            consumerInput.setText(intent.getStringExtra("consumer"));
            consumerInput.setSelection(consumerInput.getText().length());
        }
        // Any non-empty "ConnectBox" extra sets the flag; its content is not read.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("ConnectBox"))) {
            isConnectBox = true;
        }

    }

    /**
     * Posts the trimmed phone and password as a phone-type login for the anchor client. The tag
     * R.id.mTvLogin is what operation and operationError switch on to pick out this reply.
     */
    private void requestLogin() {
        String url = "https://api.example/api/v1/user/login";
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("registerType", "phone");
        dataMap.put("phoneNumber", consumerInput.getText().toString().trim());
        dataMap.put("password", passwordInput.getText().toString().trim());
        dataMap.put("appType", "anchor_client");
        request(R.id.mTvLogin, url, dataMap, Request.Method.POST, null, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This switch has no login-button case; those clicks are handled in OnClickCheckNetWork.
        switch (v.getId()) {
            case R.id.backArea:
                finish();
                break;
            case R.id.consumerRight:
                consumerInput.setText("");
                break;
            case R.id.passwordRight:
                passwordInput.setText("");
                break;
            case R.id.tvRetrievePassword:
                // Opens RegisterActivity in retrieve-password mode (type 2) with request code 2,
                // so its result comes back through onActivityResult.
                Intent intent = new Intent();
                // 2: 找回密码
                intent.putExtra("type", 2);
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                startActivityForResult(intent, 2);
                break;
        }
    }

    private Intent intent;
    EditText consumerInput;
    EditText passwordInput;
    PressedImageView consumerClear;
    PressedImageView passwordClear;
    TextView loginButton;
    private TextView retrievePasswordButton;
    /**
     * Field initializers run when the activity object is constructed, before onCreate, so both
     * watchers already exist when initViews attaches them.
     */
    TextWatcher consumerWatcher = new LoginPhoneWatcher(this);
    TextWatcher passwordWatcher = new LoginPasswordWatcher(this);
    private ImageView backArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView, since Android rejects
        // feature requests once content is added. The intent is stored and the type read before
        // initViews because initViews reads both.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        presenter = new LoginFlow(this, this);
        setContentView(R.layout.login);
        intent = this.getIntent();
        readLoginType();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A re-delivered launch with a "phoneNum" extra fills the phone field and empties the
        // password; without that extra nothing changes. The intent field keeps the intent read in
        // onCreate.
        String phonenum = intent.getStringExtra("phoneNum");
        if (!TextUtils.isEmpty(phonenum)) {
            consumerInput.setText(phonenum);
            passwordInput.setText("");
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter is reset before super.onDestroy, while the activity still exists.
        presenter.reset();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only logs the result code, e.g. the one returned by the retrieve-password screen started
        // with request code 2.
        Logger.logInfo(logTag, " resultCode " + resultCode);
    }

    Dialog tokenErrorDialog;

    public void showTokenErrorDialog() {
        // The first call builds the dialog, attaches its key and confirm listeners and shows it;
        // later calls only reshow it when hidden, so a single dialog instance is kept.
        if (tokenErrorDialog == null) {
            tokenErrorDialog = new Dialog(this, R.style.AlertDialogStyle);
            tokenErrorDialog.setContentView(R.layout.login_token_error_dialog);
            Button confirmButton = (Button) tokenErrorDialog.findViewById(R.id.btn_confirm);
            tokenErrorDialog.setOnKeyListener(new LoginBackKeyListener(this));
            confirmButton.setOnClickListener(new LoginDialogDismissListener(this));
            tokenErrorDialog.show();
        } else {
            if (!tokenErrorDialog.isShowing()) {
                tokenErrorDialog.show();
            }
        }
    }

    public void dismissTokenErrorDialog() {
        // Any exception from isShowing or dismiss is printed and swallowed, so callers need no
        // guard.
        try {
            if (tokenErrorDialog != null) {
                if (tokenErrorDialog.isShowing()) {
                    tokenErrorDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void OnClickCheckNetWork(View v) {
        super.OnClickCheckNetWork(v);
        switch (v.getId()) {
            case R.id.mTvLogin:
                loginButton.setClickable(false);
                if (!StringHelper.isValidPhone(consumerInput.getText().toString().trim())) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    loginButton.setClickable(true);
                    return;
                }
                if (!StringHelper.isValidPassword(passwordInput.getText().toString().trim())) {
                    Toast.makeText(this, "密码由6-20个数字,字母,常用字符组成", Toast.LENGTH_SHORT).show();
                    loginButton.setClickable(true);
                    return;
                }
                requestLogin();
                break;
        }
    }

    @Override
    public void operation(int tag, String info) {
        switch (tag) {
            case R.id.mTvLogin:
                try {
                    if (info != null) {
                        JSONObject jsonObject = new JSONObject(info);
                        int rtn = jsonObject.getInt("rtn");
                        switch (rtn) {
                            case 0:
                                String accountJson = jsonObject.getString("data");
                                // The account is saved and passed to PrepareActivity before the
                                // performer check, so a refused account is stored and then cleared
                                // right after.
                                Account account = AccountManager.saveAccount(this, accountJson);
                                PrepareActivity.setMyselfInfo(account);

                                // break leaves only the rtn switch, so a refused account still
                                // reaches the re-enabling of the button below.
                                if (!account.getIsPerformer()) {
                                    Toast.makeText(this, "不是主播帐户", Toast.LENGTH_SHORT).show();
                                    AccountManager.clearAccount(mContext);
                                    break;
                                }
                                // Only a non-empty signature starts IM login: BusinessHelper is
                                // initialised, then LoginFlow gets the user id as a string (e.g.
                                // 1024 becomes "1024") together with the signature.
                                if (account.getUsersig() != null && !account.getUsersig().equals("")) {
                                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                                    BusinessHelper.init(getApplicationContext());
                                    presenter.login("" + account.getUserId(), account.getUsersig());
                                } else {
                                    Toast.makeText(this, "无效帐户", Toast.LENGTH_SHORT).show();
                                    AccountManager.clearAccount(mContext);
                                }
                                break;
                            case 30013:
                                showToast("登录失败,用户已登录正在直播中");
                                break;
                            default:
                                Toast.makeText(this, "登录失败!" + jsonObject.getString("errMsg"), Toast.LENGTH_LONG)
                                        .show();
                                break;
                        }
                    } else {
                        Toast.makeText(this, "无返回值,登录失败!!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.logException(logTag, e);
                    Toast.makeText(this, "解析异常,登录失败!!!", Toast.LENGTH_LONG).show();
                }
                // Reached by every branch, refusals included.
                loginButton.setClickable(true);
                break;
        }
    }

    /**
     * Set in initViews from the "ConnectBox" extra; false otherwise.
     */
    boolean isConnectBox = false;

    @Override
    public void operationError(int tag, String info) {
        switch (tag) {
            case R.id.mTvLogin:
                loginButton.setClickable(true);
                Toast.makeText(this, "登录失败!" + info, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void loginSucc() {
        Intent intent = new Intent(this, PrepareActivity.class);
        startActivity(intent);

        finish();
    }

    @Override
    public void loginFail() {
        ToastUtil.showToast(this, "IM登录失败");
    }
}
