package com.valrador.zhubo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.TIMServer;
import com.valrador.im.sdk.ImSdkManager;
import com.valrador.server.Backend;
import com.valrador.zhubo.av.PrepareActivity;
import com.valrador.zhubo.common.AccountManager;
import com.valrador.zhubo.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens under Robolectric against a fresh backend replacement, as the host would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
    protected static final int HOST = 10001;
    protected static final String HOST_PHONE = "13800000001";
    protected static final String HOST_PASSWORD = "host123";
    protected static final int VIEWER = 10002;
    protected static final int VIEWER2 = 10003;

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        System.setProperty("zhubo.server", backend.baseUrl());
        TIMServer.reset();
        ImSdkManager.getInstance().stop();
        AccountManager.clearAccount(app());
        AccountManager.userApi = null;
        // The process-wide gift list holds icon URLs of the backend that served it; a process
        // talks to one backend, each test to its own.
        java.lang.reflect.Field gifts = com.valrador.meidou.av.GiftHelper.class.getDeclaredField("me");
        gifts.setAccessible(true);
        gifts.set(null, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Closes the screens this test opened, newest first, as leaving the app would. */
    @After
    public void stopBackend() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // A screen that already finished itself.
            }
        }
        opened.clear();
        backend.stop();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected void loginAs(int userId) {
        AccountManager.saveAccount(app(), backend.accountJson(userId));
    }

    /** Logs the host in on the login screen, as a user does; answers the prepare screen it opens. */
    protected static PrepareActivity logIn() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.consumer, HOST_PHONE);
        type(login, R.id.password, HOST_PASSWORD);
        click(login, R.id.mTvLogin);
        waitForStart(login, PrepareActivity.class);
        return follow(login, PrepareActivity.class);
    }

    /** Calls the backend replacement as another client would; answers the body. */
    protected String call(String method, String path, String token, String jsonBody) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (jsonBody != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(jsonBody.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    protected String tokenOf(int userId) {
        return com.google.gson.JsonParser.parseString(backend.accountJson(userId)).getAsJsonObject().get("token").getAsString();
    }

    /** Lets the main thread run, with time passing, until the condition holds (10 s at most). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The device reports this activity as the top of its task, as a phone does. */
    protected static void onTop(Class<? extends Activity> type) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), type);
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        onTop(type);
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Opens the activity that this one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return open(expected, next);
    }

    protected static void waitForStart(Activity from, Class<? extends Activity> type) {
        waitUntil(type.getSimpleName() + " to start", () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
    }

    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the text at the cursor, one character at a time, after clearing the field. */
    protected static void typeKeys(Activity a, int id, String text) {
        EditText field = (EditText) a.findViewById(id);
        field.setText("");
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Taps the view as a user can: refused when it is hidden, disabled or shows no pixel on the
     * screen (a phone's, as robolectric.properties sets it, with text measured by native graphics).
     */
    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.toString();
        if (!v.isShown() || !v.isEnabled() || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            fail("a user can't tap " + name);
        }
        if (!v.performClick()) {
            fail("nothing handles a click on " + name);
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
