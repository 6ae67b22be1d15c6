package com.daltedex.smartdialer.commercial.ots;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.daltedex.ots.TestOtsAdapter;
import com.daltedex.ots.home.PopupWebViewRenameActivity;
import com.daltedex.ots.install.PopupInstallRenameActivity;
import com.daltedex.ots.lockscreen.ScreenOnEvent;
import com.daltedex.ots.net.RxBus;
import com.daltedex.ots.wakeup.PopupWakeupRenameActivity;
import com.daltedex.ots.wifi.PopupWifiRenameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The events AndroidOHandler hands on reach the popups: which popup each event opens. */
@RunWith(RobolectricTestRunner.class)
public class OtsReceiversTest {
    private Application app;

    @Before
    public void setUp() {
        TestOtsAdapter.install("", false);
        app = RuntimeEnvironment.getApplication();
    }

    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void unlockAndInstallOpenTheirPopups() {
        new ScreenReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(PopupWakeupRenameActivity.class.getName(), nextStarted());

        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app"));
        new ScreenReceiver().onReceive(app, added);
        assertEquals(PopupInstallRenameActivity.class.getName(), nextStarted());

        added.putExtra(Intent.EXTRA_REPLACING, true);
        new ScreenReceiver().onReceive(app, added);
        assertNull(nextStarted());
    }

    @Test
    public void screenOnReachesTheLockScreen() {
        final List<ScreenOnEvent> events = new ArrayList<>();
        RxBus.getIns().toObservable(ScreenOnEvent.class).subscribe(new Action1<ScreenOnEvent>() {
            @Override
            public void call(ScreenOnEvent event) {
                events.add(event);
            }
        });
        new ScreenReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(1, events.size());
        assertNull(nextStarted());
    }

    @Test
    public void onlyTheHomeKeyOpensTheWebPopup() {
        Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps");
        new HomeKeyReceiver().onReceive(app, intent);
        assertNull(nextStarted());
        new HomeKeyReceiver().onReceive(app, intent.putExtra("reason", "homekey"));
        assertEquals(PopupWebViewRenameActivity.class.getName(), nextStarted());
    }

    @Test
    public void joiningWifiOpensTheSpeedPopup() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        new NetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNull(nextStarted());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new NetworkReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(PopupWifiRenameActivity.class.getName(), nextStarted());
    }
}
