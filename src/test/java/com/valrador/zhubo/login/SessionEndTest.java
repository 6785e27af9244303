/*
 * Tests of the two ways a session ends: the backend not knowing the saved token, and the same host
 * logging in elsewhere. In both, the local account is cleared, LoginActivity is started in a fresh
 * task, and it shows a dialog explaining why.
 */
package com.valrador.zhubo.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.TIMManager;
import com.valrador.zhubo.AppTestCase;
import com.valrador.zhubo.R;
import com.valrador.zhubo.av.PrepareActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.usercenter.UserCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SessionEndTest extends AppTestCase {

    /**
     * Masks the flags down to NEW_TASK and CLEAR_TASK and requires both bits set; any other flags
     * are ignored.
     */
    private static void assertClearsTheTask(Intent intent) {
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void anUnknownTokenLogsOutToTheTokenErrorDialog() {
        // The regex replaces the saved token's value with "expired", which the backend does not
        // recognise.
        AccountManager.saveAccount(app(), backend.accountJson(HOST).replaceAll("\"token\":\"[^\"]*\"", "\"token\":\"expired\""));
        UserCenterActivity center = open(UserCenterActivity.class);
        waitForStart(center, LoginActivity.class);
        assertFalse(AccountManager.isLoggedIn(center));
        // peek reads the login intent without removing it, so follow can still open it below.
        Intent next = org.robolectric.Shadows.shadowOf(center).peekNextStartedActivity();
        assertClearsTheTask(next);
        LoginActivity login = follow(center, LoginActivity.class);
        assertTrue(login.tokenErrorDialog.isShowing());
        click(login.tokenErrorDialog.findViewById(R.id.btn_confirm));
        assertFalse(login.tokenErrorDialog.isShowing());
    }

    @Test
    public void loggingInElsewhereForcesThisDeviceOffline() {
        // Waits until IM is logged in as the host before the second login, so the forced-offline
        // notice reaches a live IM session.
        PrepareActivity prepare = logIn();
        waitUntil("IM login", () -> ("" + HOST).equals(TIMManager.getInstance().getLoginUser()));
        backend.loginElsewhere(HOST);
        waitForStart(prepare, LoginActivity.class);
        assertClearsTheTask(org.robolectric.Shadows.shadowOf(prepare).peekNextStartedActivity());
        assertFalse(AccountManager.isLoggedIn(prepare));
        follow(prepare, LoginActivity.class);
        // The message is read from android.R.id.message and compared with the string resource.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.login_force_offline),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
