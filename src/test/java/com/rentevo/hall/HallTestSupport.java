package com.rentevo.hall;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.rentevo.hall.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import hallserver.HallServer;

/**
 * Starts the stand-in server for each test and lets the main looper run until a condition holds,
 * as Volley and Glide deliver their results there.
 */
public abstract class HallTestSupport {

    @Before
    public void startServer() throws Exception {
        // normal permissions, which a device grants at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // the app keeps its preferences in a static field, which outlives each test's application
        PreferenceUtils.preferences = null;
        // Started before every test and stopped after it, so no test runs against a server left
        // over from another.
        HallServer.start(HallServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        HallServer.stop();
    }

    /** Idles the main looper until the condition holds, at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time rather than looper time, because server responses arrive
        // on other threads. 10000 ms gives the ten-second cap.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // idle runs only what is already queued on the main looper. The short sleep gives
            // network threads time to post their next callback.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
