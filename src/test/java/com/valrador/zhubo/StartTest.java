/*
 * Checks the splash screen's routing. With no saved account it opens login after about 2 s, and
 * login then sits at the top of ZBApp's activity stack. With an account saved it opens the prepare
 * screen.
 */
package com.valrador.zhubo;

import android.os.Looper;

import com.valrador.meidou.WelcomeActivity;
import com.valrador.zhubo.application.ZBApp;
import com.valrador.zhubo.av.PrepareActivity;
import com.valrador.zhubo.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void splashLeadsToLoginWithoutAccountAndToPrepareWithOne() {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity first = splash.get();
        // At 1.5 s nothing has started; another 0.6 s brings the total to 2.1 s, past the 2 s
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull("the splash shows for 2 s", shadowOf(first).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        LoginActivity login = follow(first, LoginActivity.class);
        // The splash was built directly, not through open, so stopBackend would not close it; it
        // is destroyed here so login is the top of the stack.
        splash.pause().stop().destroy();
        assertSame(login, ZBApp.activityStack.peek().get());

        loginAs(HOST);
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        follow(second, PrepareActivity.class);
    }
}
