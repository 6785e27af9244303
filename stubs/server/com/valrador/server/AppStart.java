/*
 * The start command (README): Robolectric stands in for the Android host. It starts the backend
 * replacement, points the app at it (zhubo.server), launches the launcher activity as the
 * launcher would, lets the splash run out, and saves a picture of the screen it reached under
 * target/. newUser starts with no saved account; loggedIn with the seeded host's login saved.
 */
package com.valrador.server;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.valrador.meidou.WelcomeActivity;
import com.valrador.zhubo.common.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final int SEEDED_HOST = 10001;

    @Test
    public void newUser() throws Exception {
        start(false);
    }

    @Test
    public void loggedIn() throws Exception {
        start(true);
    }

    private void start(boolean loggedIn) throws Exception {
        Backend backend = Backend.start();
        System.setProperty("zhubo.server", backend.baseUrl());
        try {
            if (loggedIn) {
                AccountManager.saveAccount(RuntimeEnvironment.getApplication(), backend.accountJson(SEEDED_HOST));
            } else {
                AccountManager.clearAccount(RuntimeEnvironment.getApplication());
            }
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Looper time moves only when the looper is idled here, unlike on a device. Two
            // seconds let the splash's delayed start fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Robolectric records started activities without launching them, so the next screen is
            // built from this intent.
            Intent next = shadowOf(welcome).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            onTop(next.getComponent());
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            // Workers run in real time while looper time moves only when idled. Each round idles
            // 30 ms and sleeps 20 ms so that answers can arrive.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
                Thread.sleep(20);
            }
            File picture = save(screen, "start-" + (loggedIn ? "logged-in" : "new-user") + ".png");
            System.out.println("Reached " + type.getSimpleName() + "; picture: " + picture.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    /** The device's task list, as ActivityManager.getRunningTasks reports it: this activity on top. */
    static void onTop(ComponentName component) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = component;
        task.baseActivity = component;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    public static File save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
