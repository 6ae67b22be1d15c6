package com.daltedex.lottery.utils;

import static org.junit.Assert.assertEquals;

import com.daltedex.dialer.base.baseutil.TestAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LotteryNotifyUtilTest {

    @Before
    public void setUp() {
        TestAdapter.install();
    }

    /** Check-in days left in the week of seven decide how many daily reminders are set; none past the week. */
    @Test
    public void remindersLeftFollowTheCheckinDay() {
        assertEquals(7, LotteryNotifyUtil.getRemainDay());

        LotteryNotifyUtil.setRemainDay(3, true);
        assertEquals(4, LotteryNotifyUtil.getRemainDay());
        LotteryNotifyUtil.setRemainDay(3, false);
        assertEquals(3, LotteryNotifyUtil.getRemainDay());

        LotteryNotifyUtil.refreshRemain();
        assertEquals(2, LotteryNotifyUtil.getRemainDay());

        LotteryNotifyUtil.setRemainDay(7, false);
        assertEquals(0, LotteryNotifyUtil.getRemainDay());
    }
}
