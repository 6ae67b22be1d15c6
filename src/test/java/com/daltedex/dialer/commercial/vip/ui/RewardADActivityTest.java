package com.daltedex.dialer.commercial.vip.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.daltedex.dialer.base.baseutil.TestAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The reward-video host as startForResult opens it. The request code and the traffic unit go under extra
 * keys that are hidden (both ""), so the unit overwrites the code and the host reads it back as its extra object
 * and stops in onCreate.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardADActivityTest {

    @Test
    public void hostOpensForResultThenStopsAtItsHiddenExtras() {
        TestAdapter.install();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RewardADActivity.startForResult(caller, 825, 401813);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(RewardADActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(825, started.requestCode);

        try {
            Robolectric.buildActivity(RewardADActivity.class, started.intent).create();
            fail("the host was created");
        } catch (ClassCastException expected) {
            // the unit (an Integer) read back as RewardADExtra
        }
    }
}
