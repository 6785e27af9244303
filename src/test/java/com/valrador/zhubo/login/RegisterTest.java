/*
 * Tests of RegisterActivity, whose mode comes from the "type" extra: password reset reached from
 * the login screen, clear buttons in mode 2, a taken number in mode 3, and binding a phone in mode
 * 4. The backend's smsCode gives the code that was texted, so a test can enter a wrong code first
 * and then the right one.
 */
package com.valrador.zhubo.login;

import android.app.Activity;
import android.content.Intent;

import com.valrador.zhubo.AppTestCase;
import com.valrador.zhubo.R;
import com.valrador.zhubo.common.AccountManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTestCase {

    /**
     * Builds an explicit intent to RegisterActivity carrying the mode as the "type" int extra.
     */
    private RegisterActivity openType(int type) {
        return open(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("type", type));
    }

    /**
     * Opens the mode, types the phone and asks for a code; it returns without waiting for the
     * send.
     */
    private RegisterActivity requestCode(int type, String phone) {
        RegisterActivity a = openType(type);
        type(a, R.id.consumer, phone);
        click(a, R.id.mTvGetV);
        return a;
    }

    @Test
    public void passwordIsResetWithTheTextedCode() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tvRetrievePassword);
        RegisterActivity a = follow(login, RegisterActivity.class);
        type(a, R.id.consumer, HOST_PHONE);
        click(a, R.id.mTvGetV);
        waitForToast("短信发送成功");
        // Picks a code that differs from the texted one: if the real code is "000000" it types
        // "111111", otherwise "000000".
        type(a, R.id.verifycode, "000000".equals(backend.smsCode(HOST_PHONE)) ? "111111" : "000000");
        type(a, R.id.password, "newpass1");
        click(a, R.id.mTvDone);
        waitForToast("重置密码失败!");

        // The real code then resets the password, and the activity finishes with RESULT_OK.
        type(a, R.id.verifycode, backend.smsCode(HOST_PHONE));
        click(a, R.id.mTvDone);
        waitForToast("重置密码成功");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Logs in with the new password through the API; "rtn":0 in the JSON answer marks success,
        // and the answer is the failure message.
        String answer = call("POST", "/api/v1/user/login", null,
                "{\"phoneNumber\":\"" + HOST_PHONE + "\",\"password\":\"newpass1\"}");
        assertTrue(answer, answer.contains("\"rtn\":0"));
    }

    @Test
    public void clearButtonsFollowTheFocusedField() {
        RegisterActivity a = openType(2);
        type(a, R.id.verifycode, "1234");
        type(a, R.id.password, "abcdef");
        // Only the focused field shows its clear button.
        a.verifyCodeInput.requestFocus();
        assertTrue(a.deleteVerifyButton.isShown());
        a.passwordInput.requestFocus();
        assertFalse(a.deleteVerifyButton.isShown());
        assertTrue(a.deletePasswordButton.isShown());
    }

    @Test
    public void phoneIsBoundAfterCodeAndPasswordCheck() {
        loginAs(HOST);
        RegisterActivity a = requestCode(4, "13900000009");
        waitForToast("短信发送成功");
        type(a, R.id.verifycode, backend.smsCode("13900000009"));
        // The right code with the wrong account password fails binding; the same code is reused
        // with the right password.
        type(a, R.id.password, "wrong99");
        click(a, R.id.mTvDone);
        waitForToast("绑定失败!");

        type(a, R.id.password, HOST_PASSWORD);
        click(a, R.id.mTvDone);
        waitForToast("绑定成功");
        // The new number is stored both in the local account and on the backend user.
        assertEquals("13900000009", AccountManager.getAccount(a).getPhoneNumber());
        assertEquals("13900000009", backend.user(HOST).get("phoneNumber").getAsString());
    }

    @Test
    public void aNumberAlreadyTakenShowsTheExitDialog() {
        loginAs(HOST);
        // Asking for a code for an already registered number shows the exit dialog and leaves the
        // get-code button enabled; confirming starts LoginActivity with the number in "phoneNum".
        RegisterActivity a = requestCode(3, "13800000002");
        waitForToast("用户已注册,请登录");
        assertNotNull(a.exitDialog);
        assertTrue(a.exitDialog.isShowing());
        assertTrue(a.getVerifyCodeButton.isEnabled());
        click(a.exitDialog.findViewById(R.id.btn_confirm));
        assertFalse(a.exitDialog.isShowing());
        assertEquals("13800000002", follow(a, LoginActivity.class).getIntent().getStringExtra("phoneNum"));
    }
}
