package com.daltedex.ots.wifi;

import android.content.Intent;

import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.TestOtsAdapter;
import com.daltedex.ots.wifi.netspeed.helper.SharedPreferenceHelper;
import com.daltedex.ots.wifi.netspeed.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A network change opens the speed popup until the reward video was earned today. */
@RunWith(RobolectricTestRunner.class)
public class PopupWifiRenameActivityTest {

    @Test
    public void opensUntilRewardedToday() {
        TestOtsAdapter.install("", false);
        OtsEntry.startNetworkOts(true);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PopupWifiRenameActivity.class.getName(), started.getComponent().getClassName());

        // what NetSpeedPopupRewardActivity keeps once the video was watched or skipped
        new SharedPreferenceHelper(RuntimeEnvironment.getApplication(), "").put(DateUtil.getDate(), true);
        OtsEntry.startNetworkOts(true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
