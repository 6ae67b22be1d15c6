package com.daltedex.dialer.base.baseutil.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackgroundExecutorTest {

    /** Tasks of one serial run one at a time, in order, even when an earlier one is slower or delayed. */
    @Test
    public void tasksOfOneSerialRunInTurn() throws Exception {
        final List<Integer> order = Collections.synchronizedList(new ArrayList<Integer>());
        final CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            final int n = i;
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    sleep(n == 0 ? 200 : 0);
                    order.add(n);
                    done.countDown();
                }
            }, null, n == 0 ? 50 : 0, "serial", BackgroundExecutor.ThreadType.IO);
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(0, 1, 2), order);
    }

    /** A delayed task cancelled by its id never runs, and the next task of its serial still does. */
    @Test
    public void cancelledTaskNeverRunsAndItsSerialGoesOn() throws Exception {
        final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ran.add("cancelled");
            }
        }, "check_app_status", 300, "app", BackgroundExecutor.ThreadType.IO);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ran.add("next");
                done.countDown();
            }
        }, "other", 0, "app", BackgroundExecutor.ThreadType.IO);

        BackgroundExecutor.cancelAll("check_app_status", false);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        sleep(500);
        assertEquals(Collections.singletonList("next"), ran);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
