package com.daltedex.smartdialer.v6.ringtone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.net.RequestConfig;
import com.elrobex.night.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CancelAccountActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws IOException {
        server = AppServer.start(0);
        System.setProperty(RequestConfig.SERVER_PROPERTY, server.getBaseUrl().substring("http://".length()));
        TestAdapter.install();
        NetHandler.init();
    }

    @After
    public void tearDown() {
        System.clearProperty(RequestConfig.SERVER_PROPERTY);
        server.stop();
    }

    /** The cancel-account job: the button is off while the server is asked; a refusal turns it back on with a toast. */
    @Test
    public void refusedCancellationLetsTheUserTryAgain() throws Exception {
        CancelAccountActivity activity = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        View button = activity.findViewById(R.id.btn_cancel_account);
        button.performClick();
        assertFalse(button.isEnabled());

        for (int i = 0; i < 100 && !button.isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(button.isEnabled());
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }
}
