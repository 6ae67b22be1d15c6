package com.daltedex.dialer.commercial.vip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.daltedex.dialer.commercial.AbsCommercialWrapper;
import com.daltedex.dialer.commercial.CommercialManager;
import com.daltedex.dialer.commercial.model.UserDataInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VIPTest {

    @After
    public void reset() {
        VIP.sIsVip = false;
        CommercialManager.CommercialWrapper = null;
    }

    /** A VIP sees no ads on the app's VIP TUs, and still sees them elsewhere; others see all. */
    @Test
    public void vipSkipsAdsOnlyOnTheAppsVipTus() {
        CommercialManager.load(new AbsCommercialWrapper() {
            public Context getApplication() { return RuntimeEnvironment.getApplication(); }
            public String getAuthToken() { return null; }
            public String getControlResult(String methodName) { return null; }
            public UserDataInfo getUserDataInfo() { return null; }
            public List<Integer> getVIPTuList() { return Arrays.asList(813, 814); }
            public String getVIPAppName() { return "dialer"; }
        });
        assertTrue(VIP.isNeedAD(813));
        VIP.sIsVip = true;
        assertFalse(VIP.isNeedAD(813));
        assertTrue(VIP.isNeedAD(817));
    }
}
