package com.daltedex.module_callershow.incomingcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.module_callershow.CallerEntryTest;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showdetail.datasource.DataBaseHelper;
import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo;
import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo_Table;
import com.daltedex.module_callershow.widget.IncomingGravityBallCallWidget;
import com.daltedex.module_callershow.widget.IncomingTransparentThemeCallWidget;
import com.daltedex.smartdialer.pay.withdraw.WithdrawActivityTest;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallManagerTest {

    /**
     * A new manager for this test's application. The one kept from an earlier test listens on that
     * test's application; one that this application's start made is taken off it, so a broadcast
     * reaches one manager.
     */
    public static void newManager(Application app) {
        BroadcastReceiver receiver = ReflectionHelpers.getField(IncomingCallManager.getInst(), "mReceiver");
        try {
            if (receiver != null) app.unregisterReceiver(receiver);
        } catch (IllegalArgumentException registeredElsewhere) {
        }
        ReflectionHelpers.setStaticField(IncomingCallManager.class, "sInst", null);
    }

    public static void phoneState(Application app, String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Rings the number and hangs up. Returns the incoming widget that the caller show's overlay
     * built, stopped where it measures through DimentionUtil (README), or null when no overlay came
     * up; either way no window is left on the screen.
     */
    public static String ringingWidget(Application app, String number) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        String widget = null;
        try {
            phoneState(app, TelephonyManager.EXTRA_STATE_RINGING, number);
        } catch (LinkageError expected) {
            assertTrue(WithdrawActivityTest.stoppedAtDimentionUtil(expected));
            for (StackTraceElement frame : expected.getStackTrace()) {
                if (frame.getClassName().matches(".*\\.widget\\.Incoming\\w*CallWidget")) {
                    widget = frame.getClassName();
                }
            }
            assertTrue(widget != null);
        }
        assertEquals(0, windows.getViews().size());
        phoneState(app, TelephonyManager.EXTRA_STATE_IDLE, null);
        return widget;
    }

    /** A ringing phone starts one incoming call (the broadcast without a number is skipped); off-hook ends it once. */
    @Test
    public void phoneStatesStartAndEndOneIncomingCall() {
        TestAdapter.install();
        Application app = RuntimeEnvironment.getApplication();
        newManager(app);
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

    /**
     * The caller show's overlay needs the overlay permission and a saved show; the show's theme
     * picks the widget (gravity balls for category 15, the transparent theme for 14).
     */
    @Test
    public void theOverlayNeedsPermissionAndAShowAndTakesTheShowsThemeWidget() {
        Application app = RuntimeEnvironment.getApplication();
        newManager(app);
        CallerEntryTest.init();
        ShowListModel.Data show = new ShowListModel.Data();
        show.showId = 102;
        show.catId = 15;
        show.url = "http://127.0.0.1:1/media/show.mp4";
        DataBaseHelper.getInstance().saveCallerShow(show, true);

        ShadowSettings.setCanDrawOverlays(false);
        assertNull(ringingWidget(app, "13700007777"));
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(IncomingGravityBallCallWidget.class.getName(), ringingWidget(app, "13700007777"));

        show.catId = 14;
        DataBaseHelper.getInstance().saveCallerShow(show, true);
        assertEquals(IncomingTransparentThemeCallWidget.class.getName(), ringingWidget(app, "13700007777"));

        SQLite.delete().from(CallerShowMetaInfo.class).where(CallerShowMetaInfo_Table.isDefault.eq(1)).execute();
        assertNull(ringingWidget(app, "13700007777"));
    }
}
