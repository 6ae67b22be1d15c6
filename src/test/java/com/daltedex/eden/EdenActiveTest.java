package com.daltedex.eden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.net.RequestConfig;
import com.daltedex.ezalter.EzalterService;
import com.daltedex.smartdialer.ProcessStartTest;
import com.daltedex.smartdialer.v6.TPDStartupActivity;
import com.daltedex.smartdialer.v6.TPDTabActivity;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class EdenActiveTest {
    private static AppServer sServer;

    /** As the README's start: the server stand-in runs before the Application is created. */
    @BeforeClass
    public static void startServer() throws IOException {
        sServer = AppServer.start(0);
        System.setProperty(RequestConfig.SERVER_PROPERTY, sServer.getBaseUrl().substring("http://".length()));
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(RequestConfig.SERVER_PROPERTY);
        sServer.stop();
    }

    /**
     * The start: the launcher starts the experiment client, which binds its service and hands it the
     * start intent; the launcher and the tab host activate the app with its server, whose token the
     * account then uses.
     */
    @Test
    public void theStartActivatesTheAppAndStartsTheExperimentClient() throws Exception {
        // The activation runs on one thread for the whole process: let what earlier tests queued finish.
        ProcessStartTest.releaseDroppedCommits();
        ExecutorService activation = ReflectionHelpers.getStaticField(EdenActive.class, "sExecutor");
        activation.submit(() -> { }).get(60, TimeUnit.SECONDS);

        Application app = RuntimeEnvironment.getApplication();
        TPDStartupActivity launcher = Robolectric.buildActivity(TPDStartupActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent ezalter = shadowOf(app).getNextStartedService();
        assertEquals(EzalterService.class.getName(), ezalter.getComponent().getClassName());
        Robolectric.buildActivity(TPDTabActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();

        SharedPreferences prefs = app.getSharedPreferences(NetProcesser.SHARED_KEY, 0);
        for (int i = 0; i < 200 && !prefs.getBoolean(NetProcesser.ACTIVATE_STATUS, false); i++) {
            Thread.sleep(50);
        }
        assertTrue(prefs.getBoolean(NetProcesser.ACTIVATE_STATUS, false));
        assertFalse(AccountUtil.getAuthToken().isEmpty());
    }
}
