/*
 * Starts one StandInServer lazily and shares it across every test class in the JVM, routing
 * plain-HTTP connections to it through the http.proxyHost and http.proxyPort properties. waitFor
 * polls a condition while pumping Robolectric's main looper, so results that background threads
 * post there get delivered.
 */
package com.evrovan.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in for the app's servers once per test JVM and points the app's http URLs at
 * it through the JVM proxy setting.
 */
public final class StandIn {
    /**
     * Null until the first start(). Afterwards every caller gets the same server, so the proxy
     * properties are set only once.
     */
    private static StandInServer server;

    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port, which the proxy port below reads back
                // from the server.
                server = StandInServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** Runs the main looper until the condition holds, e.g. until an answer fetched on another thread has arrived. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s. Each round idles the main looper, because work
        // posted to the main thread runs only when the looper is idled.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition that never held fails the test here.
        assertTrue(condition.getAsBoolean());
    }
}
