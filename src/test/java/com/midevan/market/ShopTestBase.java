package com.midevan.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import shopserver.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: a fresh stand-in shop server for each test, reached through the JVM's proxy
 * settings as the app's HTTP honours them, and waits that let the paused main looper and the app's
 * background requests run.
 */
@Config(shadows = ShadowFrameScroller.class)
public abstract class ShopTestBase {
    protected ShopServer server;

    @Before
    public void startServer() throws InterruptedException {
        // xUtils drops a click on an injected view that comes within 300 ms of its last one, also
        // across tests.
        Thread.sleep(300);
        server = ShopServer.start();
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, advancing its clock, until the condition holds or 30 s have passed. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Lets the app run for the given time of its main looper. */
    protected static void idle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Runs the screen redraws that settle a pager's page scroll. */
    protected static void settle(View pager) {
        for (int frame = 0; frame < 60; frame++) {
            pager.computeScroll();
        }
    }

    /** Taps a view as a user does: xUtils drops a click that comes within 300 ms (wall clock) of its last one. */
    protected static void tap(View view) throws InterruptedException {
        Thread.sleep(310);
        view.performClick();
    }

    /** Starts, as Android would, the activity that the given one started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(),
                type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** True when a shown TextView of the screen has this text. */
    protected static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
