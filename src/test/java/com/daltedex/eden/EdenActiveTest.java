package com.daltedex.eden;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.account.Activator;
import com.daltedex.dialer.base.attached.TPBaseFragmentActivity;
import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.dialer.base.baseutil.net.RequestConfig;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class EdenActiveTest {
    private AppServer server;

    @Before
    public void setUp() throws IOException {
        server = AppServer.start(0);
        System.setProperty(RequestConfig.SERVER_PROPERTY, server.getBaseUrl().substring("http://".length()));
        TestAdapter.install();
    }

    @After
    public void tearDown() {
        System.clearProperty(RequestConfig.SERVER_PROPERTY);
        server.stop();
    }

    public static class Screen extends TPBaseFragmentActivity {
    }

    /** The activation job: a screen shown activates the app with its server, whose token the account then uses. */
    @Test
    public void firstScreenActivatesTheAppAndKeepsItsToken() throws Exception {
        Activator.initialize();
        Robolectric.buildActivity(Screen.class).setup();

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(NetProcesser.SHARED_KEY, 0);
        for (int i = 0; i < 200 && !prefs.getBoolean(NetProcesser.ACTIVATE_STATUS, false); i++) {
            Thread.sleep(50);
        }
        assertTrue(prefs.getBoolean(NetProcesser.ACTIVATE_STATUS, false));
        assertFalse(AccountUtil.getAuthToken().isEmpty());
    }
}
