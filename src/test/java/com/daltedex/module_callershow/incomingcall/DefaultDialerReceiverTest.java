package com.daltedex.module_callershow.incomingcall;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telecom.TelecomManager;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.dialer.base.pref.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultDialerReceiverTest {

    /** The manifest's receiver notes the first time this app becomes the default dialer, and only this app. */
    @Test
    public void firstChangeToThisAppIsNoted() {
        TestAdapter.install();
        Application app = RuntimeEnvironment.getApplication();
        Intent other = new Intent(TelecomManager.ACTION_DEFAULT_DIALER_CHANGED)
                .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, "com.android.dialer");
        app.sendBroadcast(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PrefUtil.getKeyBoolean("key_default_dialer_first_change", false));

        Intent self = new Intent(TelecomManager.ACTION_DEFAULT_DIALER_CHANGED)
                .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, app.getPackageName());
        app.sendBroadcast(self);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefUtil.getKeyBoolean("key_default_dialer_first_change", false));
    }
}
