package com.daltedex.module_idiomhero.crosswords.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daltedex.module_idiomhero.crosswords.listener.ITaskTimeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimerUtilTest {
    private final List<Integer> mSeconds = new ArrayList<>();
    private final TimerUtil mTimer = new TimerUtil(new ITaskTimeListener() {
        @Override
        public void onTimeChanged(int second) {
            mSeconds.add(second);
        }
    }, 3);

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 100 && mSeconds.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The game clock ticks down once a second on the main thread and stops at zero. */
    @Test
    public void countsDownToZeroAndStops() throws InterruptedException {
        mTimer.doTimeStart();
        waitFor(3);
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(2, 1, 0), mSeconds);
    }

    /** A pause keeps the time left, and added time (a revive) counts from there. */
    @Test
    public void pauseKeepsTheTimeAndAddedTimeCountsOn() throws InterruptedException {
        mTimer.doTimeStart();
        waitFor(1);
        mTimer.doTimePause();
        mTimer.increaseTime(30);
        mTimer.doTimeStart();
        waitFor(2);
        mTimer.doTimePause();

        assertEquals(Arrays.asList(2, 31), mSeconds);
    }
}
