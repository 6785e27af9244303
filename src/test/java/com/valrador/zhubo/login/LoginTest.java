/*
 * Tests of the login screen: a host logging in and reaching PrepareActivity with the stored
 * account and IM user set, phone and password formats refused on the device, three server refusals
 * that leave the button usable, and clear buttons and login button tracking the two fields.
 * tryLogin fills both fields and clicks, and each test then waits for a screen or a toast.
 */
package com.valrador.zhubo.login;

import com.tencent.TIMManager;
import com.valrador.zhubo.AppTestCase;
import com.valrador.zhubo.R;
import com.valrador.zhubo.av.PrepareActivity;
import com.valrador.zhubo.common.AccountManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestCase {

    /**
     * Returns straight after the click without waiting; the caller waits for the outcome.
     */
    private LoginActivity tryLogin(String phone, String password) {
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.consumer, phone);
        type(a, R.id.password, password);
        click(a, R.id.mTvLogin);
        return a;
    }

    @Test
    public void hostLogsInToThePrepareScreen() {
        LoginActivity a = tryLogin(HOST_PHONE, HOST_PASSWORD);
        waitForStart(a, PrepareActivity.class);
        assertEquals(HOST, AccountManager.getAccount(a).getUserId());
        assertEquals("" + HOST, TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void malformedInputIsRefusedBeforeAnyRequest() {
        // A 7-digit phone number fails the format check before a request is sent.
        LoginActivity a = tryLogin("1380000", HOST_PASSWORD);
        waitForToast("手机号格式不正确");
        type(a, R.id.consumer, HOST_PHONE);
        // Two characters are below the 6 to 20 length the message states.
        type(a, R.id.password, "12");
        click(a, R.id.mTvLogin);
        waitForToast("密码由6-20个数字,字母,常用字符组成");
        assertTrue(a.loginButton.isClickable());
    }

    @Test
    public void serverRefusalsKeepTheUserOnLoginWithTheButtonUsable() throws Exception {
        LoginActivity a = tryLogin(HOST_PHONE, "wrong123");
        waitForToast("登录失败!手机号或密码错误");
        assertTrue(a.loginButton.isClickable());

        // A viewer account is refused and no account is stored.
        a = tryLogin("13800000002", "viewer123");
        waitForToast("不是主播帐户");
        assertFalse(AccountManager.isLoggedIn(a));
        assertTrue(a.loginButton.isClickable());

        // Starting a room for the host first makes the host's own login refused as already live.
        call("POST", "/api/v1/performer/room/start", tokenOf(HOST), "{\"title\":\"on\"}");
        a = tryLogin(HOST_PHONE, HOST_PASSWORD);
        waitForToast("登录失败,用户已登录正在直播中");
        assertTrue(a.loginButton.isClickable());
    }

    @Test
    public void clearButtonsAndLoginButtonFollowTheFields() {
        LoginActivity a = open(LoginActivity.class);
        type(a, R.id.consumer, HOST_PHONE);
        assertTrue(a.consumerClear.isShown());
        assertFalse(a.passwordClear.isShown());
        // The login button needs both fields filled; clearing the phone through consumerRight
        // hides its clear button and disables login again.
        assertFalse(a.loginButton.isEnabled());
        type(a, R.id.password, HOST_PASSWORD);
        assertTrue(a.passwordClear.isShown());
        assertTrue(a.loginButton.isEnabled());
        click(a, R.id.consumerRight);
        assertFalse(a.consumerClear.isShown());
        assertFalse(a.loginButton.isEnabled());
    }
}
