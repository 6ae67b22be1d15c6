package com.daltedex.ots.lockscreen;

import com.daltedex.ots.TestOtsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rule: the lock screen shows once the charges counted reach the controller's count. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenChargeUtilTest {

    @Test
    public void showsFromTheCountTheControllerGives() {
        TestOtsAdapter.install("3", false);
        assertFalse(LockScreenChargeUtil.canShow());
        LockScreenChargeUtil.addCount();
        assertFalse(LockScreenChargeUtil.canShow());
        LockScreenChargeUtil.addCount();
        assertTrue(LockScreenChargeUtil.canShow());
        LockScreenChargeUtil.clear();
        assertFalse(LockScreenChargeUtil.canShow());
    }

    @Test
    public void withoutACountEveryChargeShows() {
        TestOtsAdapter.install("not a number", false);
        assertTrue(LockScreenChargeUtil.canShow());
    }
}
