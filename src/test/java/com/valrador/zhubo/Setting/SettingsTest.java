/*
 * Tests the settings screens. They cover the version and cache-size display and clearing the
 * cache, the web pages opened with their URL and title, and logout with its confirmation. They
 * also cover feedback being refused when empty and stored when filled, and alert switches keeping
 * their state across screen instances. Every screen is opened through the AppTestCase helpers
 * against the fresh backend each test gets.
 */
package com.valrador.zhubo.Setting;

import android.content.Intent;

import com.valrador.zhubo.AppTestCase;
import com.valrador.zhubo.R;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.login.LoginActivity;
import com.valrador.zhubo.usercenter.UserCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    @Test
    public void versionAndCacheSizeShowAndTheCacheClears() throws Exception {
        File cached = new File(app().getExternalCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 bytes in the external cache show as 4096 / 1024 = 4.00KB on the screen.
            out.write(new byte[4096]);
        }
        SettingActivity a = open(SettingActivity.class);
        assertEquals("1.0", text(a, R.id.currentVersion));
        assertEquals("4.00KB", text(a, R.id.mRlCleanCacheTv));
        click(a, R.id.mRlCleanCache);
        waitForToast("缓存已清除");
        assertFalse(cached.exists());
        // Once cleared, the size label shows nothing rather than 0.
        assertEquals("", text(a, R.id.mRlCleanCacheTv));
    }

    @Test
    public void pagesOpenInTheWebScreen() {
        SettingActivity a = open(SettingActivity.class);
        click(a, R.id.helpLayout);
        // getNextStartedActivity removes the intent from the queue, so each later read gets the
        // next click's intent.
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals("http://static.service.example/apps/help.html", help.getStringExtra("url"));
        assertEquals("帮助", help.getStringExtra("title"));
        click(a, R.id.aboutLayout);
        // The about page URL carries the same version the screen shows, 1.0.
        assertEquals("http://static.service.example/apps/about.html?version=1.0",
                shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        click(a, R.id.agreementLayout);
        WebActivity web = follow(a, WebActivity.class);
        assertEquals("用户协议", text(web, R.id.mTvTitle));
        assertEquals("http://static.service.example/apps/user.html", shadowOf(web.webView).getLastLoadedUrl());
        // A mail link on a phone with no mail app leaves the page as it is.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, "mailto:help@service.example"));
    }

    @Test
    public void logoutClearsTheAccountAndTheNextStartGoesToLogin() {
        loginAs(HOST);
        SettingActivity a = open(SettingActivity.class);
        click(a, R.id.mBtnLogout);
        // Logout first asks in a dialog; only its confirm button performs it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK makes login the only screen left in the task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(AccountManager.isLoggedIn(a));
    }

    @Test
    public void feedbackIsStoredAndEmptyFeedbackRefused() {
        loginAs(HOST);
        open(UserCenterActivity.class);
        // The user center loads the profile into AccountManager.userApi; the test waits for it
        // before opening feedback.
        waitUntil("the profile", () -> AccountManager.userApi != null);
        FeedBackActivity a = open(FeedBackActivity.class);
        // An empty submit is answered with a toast, and nothing reaches the backend, as the count
        // of 1 below shows.
        click(a, R.id.btnSubmit);
        waitForToast("反馈内容不能为空");
        type(a, R.id.mEtFeedBackContent, "画面有点卡");
        type(a, R.id.mEtFeedBackContact, "13800000001");
        click(a, R.id.btnSubmit);
        waitForToast("提交成功");
        assertEquals(1, backend.feedbackReceived().size());
        // Index 1 of a stored feedback record holds the content.
        assertEquals("画面有点卡", backend.feedbackReceived().get(0)[1]);
    }

    @Test
    public void alertSwitchesToggleAndAreKept() {
        MessageAlertActivity a = open(MessageAlertActivity.class);
        click(a, R.id.liveMsgSwitch);
        // A second instance must read the stored state: one tap turned the live switch off, and
        // vibration stays on.
        MessageAlertActivity again = open(MessageAlertActivity.class);
        assertEquals(R.drawable.setting_msg_alert_close,
                shadowOf(((android.widget.ImageView) again.findViewById(R.id.liveMsgSwitch)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.setting_msg_alert_open,
                shadowOf(((android.widget.ImageView) again.findViewById(R.id.vibrationSwitch)).getDrawable()).getCreatedFromResId());
    }
}
