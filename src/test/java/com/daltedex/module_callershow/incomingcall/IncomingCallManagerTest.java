package com.daltedex.module_callershow.incomingcall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.daltedex.dialer.base.baseutil.TestAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallManagerTest {

    private static void phoneState(Application app, String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A ringing phone starts one incoming call (the broadcast without a number is skipped); off-hook ends it once. */
    @Test
    public void phoneStatesStartAndEndOneIncomingCall() {
        TestAdapter.install();
        // A manager of an earlier test listens on that test's application.
        ReflectionHelpers.setStaticField(IncomingCallManager.class, "sInst", null);
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        IncomingCallManager.IncomingListener listener = new IncomingCallManager.IncomingListener() {
            @Override
            public void onIncomingCall(String number) {
                events.add("in " + number);
            }

            @Override
            public void onEndIncomingCall() {
                events.add("end");
            }
        };
        IncomingCallManager.getInst().registerIncomingListener(listener);

        phoneState(app, TelephonyManager.EXTRA_STATE_RINGING, null);
        phoneState(app, TelephonyManager.EXTRA_STATE_RINGING, "13800138000");
        phoneState(app, TelephonyManager.EXTRA_STATE_RINGING, "13800138000");
        phoneState(app, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(app, TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(Arrays.asList("in 13800138000", "end"), events);

        IncomingCallManager.getInst().unregisterIncomingListener(listener);
        phoneState(app, TelephonyManager.EXTRA_STATE_RINGING, "10086");
        assertEquals(2, events.size());
        IncomingCallManager.getInst().onEndIncomingCall();
    }
}
