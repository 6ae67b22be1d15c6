package com.daltedex.smartdialer.v6.ringtone;

import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The ringtone-set test screen: setting the ring without the settings permission is answered with a toast. */
    @Test
    public void settingTheRingWithoutPermissionIsAnswered() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_ring).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
    }
}
