package com.daltedex.smartdialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.daltedex.ots.OtsEntry;
import com.daltedex.smartdialer.commercial.ots.OtsAdapter;
import com.daltedex.smartdialer.listener.CallStateReceiver;
import com.daltedex.smartdialer.listener.HangupReceiver;
import com.elrobex.night.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/** The run-time receiver registry. */
@RunWith(RobolectricTestRunner.class)
public class AndroidOHandlerTest {

    /**
     * init registers the app's receivers; a broadcast to its own receiver starts RService and binds TService.
     * Every action it registers is a hidden string that reads "", so each such broadcast takes the first
     * branch (the lock screen) and the screen, network and home-key hand-ons are never reached.
     */
    @Test
    public void initRegistersTheReceiversAndKeepsTheServicesUp() {
        Application app = RuntimeEnvironment.getApplication();
        OtsEntry.init(new OtsAdapter(), false);
        AndroidOHandler.getInst().init(app);
        List<Class<?>> registered = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            registered.add(w.getBroadcastReceiver().getClass());
        }
        assertTrue(registered.contains(CallStateReceiver.class));
        assertTrue(registered.contains(HangupReceiver.class));
        assertTrue(registered.contains(AndroidOHandler.AndroidOHandlerBroadcastReceiver.class));

        app.sendBroadcast(new Intent(b.a("")));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.contains(RService.class.getName()));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }
}
