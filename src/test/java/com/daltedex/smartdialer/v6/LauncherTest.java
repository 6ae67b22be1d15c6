package com.daltedex.smartdialer.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.LotteryEntry;
import com.daltedex.module_idiomhero.common.IdiomHeroEntry;
import com.daltedex.smartdialer.multiprocess.ProcessManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The launcher hands the app to the lottery and idiom modules, notes the first start, runs the splash ad holder and goes on to the tab host. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private static TPDStartupActivity launch() {
        TPDStartupActivity activity = Robolectric.buildActivity(TPDStartupActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void launcherGoesOnToTheTabHost() {
        TPDStartupActivity activity = launch();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TPDTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(ProcessManager.getInst().isForegroundStartupFinished());
        assertTrue(PrefUtil.getKeyLong(TPDStartupActivity.KEY_FIRST_STARTUP_TIME, 0L) > 0);
        // The lottery and idiom modules now read the app's switches: an unset one reads as "".
        assertTrue(LotteryEntry.sInst instanceof ModuleHost);
        assertTrue(IdiomHeroEntry.sInst instanceof ModuleHost);
        assertEquals("", LotteryEntry.getControllerValue("lottery_switch"));
    }

    @Test
    public void theFirstStartTimeIsKeptOnLaterStarts() {
        PrefUtil.setKey(TPDStartupActivity.KEY_FIRST_STARTUP_TIME, 123L);
        launch();
        assertEquals(123L, PrefUtil.getKeyLong(TPDStartupActivity.KEY_FIRST_STARTUP_TIME, 0L));
    }
}
