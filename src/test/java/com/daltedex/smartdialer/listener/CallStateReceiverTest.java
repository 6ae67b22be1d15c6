package com.daltedex.smartdialer.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.ezalter.EzalterClient;
import com.daltedex.smartdialer.TService;
import com.daltedex.usage.UsageRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Phone state and the hang-up ad. */
@RunWith(RobolectricTestRunner.class)
public class CallStateReceiverTest {
    private Application app;
    private Map<String, String> params;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        params = ReflectionHelpers.getField(
                ReflectionHelpers.getField(EzalterClient.getInstance(), "mClientDataProvider"), "mExperimentParamDict");
        params.put("hangup_ots_duration", "10");
        params.put("fate_hangupots_interval", "30");
    }

    /** The experiment client outlives the test: later tests' hang-ups must not reach the ad. */
    @After
    public void tearDown() {
        params.remove("hangup_ots_duration");
        params.remove("fate_hangupots_interval");
    }

    private void phoneState(String state) {
        app.sendBroadcast(new Intent(CallStateReceiver.ACTION_PHONESTATE).putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void network(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private Map<String, Object> recorded() {
        Map<String, Object> values = new HashMap<>();
        List<UsageRecorder.Record> records = UsageRecorder.getRecords();
        for (UsageRecorder.Record r : records) {
            values.putAll(r.values);
        }
        return values;
    }

    /**
     * A missed call: the phone-state broadcasts keep the resident service up and count the end of the ring;
     * a popup shown less than the interval ago keeps the hang-up ad back.
     */
    @Test
    public void missedCallIsCountedAndTheIntervalHoldsTheAdBack() {
        PrefUtil.setKey("last_popup_ad_show", System.currentTimeMillis());
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(TService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals("1", recorded().get("key_end_incoming_call_ring"));
        assertEquals("1", recorded().get("key_hangup"));
        assertEquals("1", recorded().get("key_hangup_conflict"));
    }

    /** An outgoing call that lasted longer than the configured duration is an effective hang-up, on wifi too. */
    @Test
    public void longOutgoingCallIsAnEffectiveHangup() {
        ReflectionHelpers.<List<?>>getStaticField(UsageRecorder.class, "sRecords").clear();
        ReflectionHelpers.setStaticField(CallStateReceiver.class, "sCurrentState", (short) 0);
        PrefUtil.setKey("last_popup_ad_show", System.currentTimeMillis());
        network(NetworkInfo.State.CONNECTED);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        ReflectionHelpers.setStaticField(CallStateReceiver.class, "sStartTime", System.currentTimeMillis() - 20000);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals("1", recorded().get("key_hangup_effective"));
    }

    /**
     * Hung up with no network: the ad waits for the connection, and the connection coming back schedules it.
     * The ad itself then stops: its traffic unit is in ots.constant.AdsConstant, which fails to load (hidden key).
     */
    @Test
    public void offlineHangupDefersTheAdToTheReconnect() {
        PrefUtil.setKey("last_popup_ad_show", 0L);
        network(NetworkInfo.State.DISCONNECTED);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(CallStateReceiver.sHangupAdShow);
        assertEquals("0", recorded().get("key_hangup_network_available"));

        network(NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HangupReceiver.sIsConnected);
        Throwable stopped = null;
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        } catch (Throwable t) {
            stopped = t;
        }
        assertTrue(stopped instanceof LinkageError);
    }
}
