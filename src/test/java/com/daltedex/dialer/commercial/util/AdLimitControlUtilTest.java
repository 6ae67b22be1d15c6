package com.daltedex.dialer.commercial.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AdLimitControlUtilTest {

    /** A limited TU's ads stop after the daily cap on that platform only; other TUs are free. */
    @Test
    public void limitedTuStopsShowingAtTheDailyCapPerPlatform() {
        AdLimitControlUtil.addLimitTu(7001);
        for (int i = 0; i < AdLimitControlUtil.MAX_SHOWS_PER_DAY; i++) {
            assertTrue(AdLimitControlUtil.canAdShow(7001, 118));
            AdLimitControlUtil.onAdShow(7001, 118);
            AdLimitControlUtil.onAdShow(7002, 118);
        }
        assertFalse(AdLimitControlUtil.canAdShow(7001, 118));
        assertTrue(AdLimitControlUtil.canAdShow(7001, 107));
        assertTrue(AdLimitControlUtil.canAdShow(7002, 118));
    }

    /** A click on a limited TU's ad counts only once the ad has been shown long enough. */
    @Test
    public void clickCountsOnlyAfterTheMinimumShowTime() {
        AdLimitControlUtil.addLimitTu(7003);
        assertFalse(AdLimitControlUtil.canAdClickOverDuration(7003, 118));
        AdLimitControlUtil.onAdShow(7003, 118);
        assertFalse(AdLimitControlUtil.canAdClickOverDuration(7003, 118));
        ShadowSystemClock.advanceBy(Duration.ofMillis(AdLimitControlUtil.MIN_SHOW_MILLIS));
        assertTrue(AdLimitControlUtil.canAdClickOverDuration(7003, 118));
        assertTrue(AdLimitControlUtil.canAdClickOverDuration(7004, 118));
    }
}
