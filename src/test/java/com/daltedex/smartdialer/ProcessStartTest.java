package com.daltedex.smartdialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.multiprocess.ProcessManager;
import com.daltedex.smartdialer.performance.PerformanceMonitor;
import com.daltedex.smartdialer.v6.TPDTabActivity;
import com.daltedex.smartdialer.v6.ringtone.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/** The process start (the manifest's Application) and the foreground / background state it keeps. */
@RunWith(RobolectricTestRunner.class)
public class ProcessStartTest {

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Robolectric drops the preference writes still queued when a test ends, so a commit an earlier
     * test's app thread waits on never returns and holds that thread's queue (here the app's serial
     * queue). Interrupted, such a commit gives up, as it does on Android.
     */
    public static void releaseDroppedCommits() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals("android.app.SharedPreferencesImpl$EditorImpl")
                        && frame.getMethodName().endsWith("commit")) {
                    thread.getKey().interrupt();
                    break;
                }
            }
        }
    }

    /**
     * Waits until the start has reset the app state on the app's serial queue. Tasks that earlier
     * tests left on that queue run before the reset, and write into this test's preferences: a
     * marker queued behind the reset shows that all of them are done.
     */
    public static void waitForStartReset() throws Exception {
        AtomicBoolean reached = new AtomicBoolean();
        String serial = ReflectionHelpers.getStaticField(TPApplication.class, "BACKGROUND_TASK_SERIAL");
        BackgroundExecutor.execute(() -> reached.set(true), null, serial, BackgroundExecutor.ThreadType.IO);
        waitFor(() -> {
            releaseDroppedCommits();
            return reached.get();
        });
    }

    @Before
    public void waitForStart() throws Exception {
        // Other tests may leave a tab host behind.
        TPDTabActivity.ALIVE = false;
        waitForStartReset();
        assertEquals(PerformanceMonitor.getLaunchId(), PrefEssentialUtil.getKeyLong("app_launch_id", 0L));
    }

    @Test
    public void startRunsAsTheMainProcessAndResetsTheAppState() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TPApplication);
        assertTrue(ProcessManager.getInst().isMainProcess());
        assertFalse(PrefEssentialUtil.getKeyBoolean("app_status", true));
        assertEquals(0L, PrefEssentialUtil.getKeyLong("app_enter_foreground_timestamp", -1L));
    }

    @Test
    public void leavingThePagesPutsTheAppInTheBackground() throws Exception {
        ActivityController<AboutActivity> page = Robolectric.buildActivity(AboutActivity.class).setup();
        // The state is set first, the session's timestamp just after it.
        waitFor(() -> PrefEssentialUtil.getKeyBoolean("app_status", false)
                && PrefEssentialUtil.getKeyLong("app_enter_foreground_timestamp", 0L) > 0);

        page.pause().stop();
        waitFor(() -> !PrefEssentialUtil.getKeyBoolean("app_status", true)
                && PrefEssentialUtil.getKeyLong("app_enter_foreground_timestamp", -1L) == 0L);
        // The tab host isn't alive, so no back time is kept.
        assertFalse(PrefUtil.containsKey("last_back_time"));
    }

    @Test
    public void movingBetweenPagesKeepsTheAppInTheForeground() throws Exception {
        ActivityController<AboutActivity> first = Robolectric.buildActivity(AboutActivity.class).setup();
        waitFor(() -> PrefEssentialUtil.getKeyBoolean("app_status", false));
        long changed = PrefEssentialUtil.getKeyLong("app_status_changed_nanos", 0L);

        first.pause();
        Activity second = Robolectric.buildActivity(AboutActivity.class).setup().get();
        Thread.sleep(1500);
        assertTrue(PrefEssentialUtil.getKeyBoolean("app_status", false));
        assertTrue(PrefEssentialUtil.getKeyBoolean("activity_status", false));
        assertEquals(changed, PrefEssentialUtil.getKeyLong("app_status_changed_nanos", 0L));
        second.finish();
    }

    @Test
    public void backgroundWithTheTabHostAliveKeepsTheBackTimeUntilAResume() throws Exception {
        ActivityController<AboutActivity> page = Robolectric.buildActivity(AboutActivity.class).setup();
        waitFor(() -> PrefEssentialUtil.getKeyBoolean("app_status", false));
        TPDTabActivity.ALIVE = true;

        page.pause().stop();
        waitFor(() -> PrefUtil.containsKey("last_back_time"));

        page.start().resume();
        assertFalse(PrefUtil.containsKey("last_back_time"));
    }
}
