package com.daltedex.lottery;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.RequestConfig;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.AppServer;

/** The server stand-in for the lottery's requests, and waiting for their answers on the main thread. */
public final class TestServer {
    private TestServer() {
    }

    /** Starts a server stand-in on its data file and points the app's requests at it. */
    public static AppServer start() throws IOException {
        AppServer server = AppServer.start(0);
        System.setProperty(RequestConfig.SERVER_PROPERTY, server.getBaseUrl().substring("http://".length()));
        TestAdapter.install();
        NetHandler.init();
        return server;
    }

    /** Stops the server and lets the app's requests go where they go by default again. */
    public static void stop(AppServer server) {
        server.stop();
        System.clearProperty(RequestConfig.SERVER_PROPERTY);
    }

    /** Runs the main looper until the condition holds (answers arrive from background threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
