package com.daltedex.dialer.commercial.tracking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class InstallTrackerTest {

    private static int installReceivers(Application app) {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver.getClass().getName().startsWith(InstallTracker.class.getName())) {
                n++;
            }
        }
        return n;
    }

    private static void install(Application app, String pkg) {
        // The package-added action is hidden (empty) in this build, so the receiver is called
        // with the intent it would get.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = w.broadcastReceiver;
            if (receiver.getClass().getName().startsWith(InstallTracker.class.getName())) {
                receiver.onReceive(app, new Intent("").setData(Uri.parse("package:" + pkg)));
                return;
            }
        }
    }

    /** A click on an app ad waits for that app's install; another app's install is ignored. */
    @Test
    public void clickedAppAdWaitsForItsOwnInstall() {
        Application app = RuntimeEnvironment.getApplication();
        AdTracker tracker = new AdTracker.Builder(app).tu(401029).platformId(101).s("ad1").build();
        InstallTracker.ins().addPkgs("ad1", "com.example.game");
        tracker.onAdClicked();
        assertEquals(1, installReceivers(app));

        install(app, "com.example.other");
        assertEquals(1, installReceivers(app));

        install(app, "com.example.game");
        assertEquals(0, installReceivers(app));
    }
}
