package com.daltedex.smartdialer.commercial.foreground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.smartdialer.ProcessStartTest;
import com.daltedex.smartdialer.v6.ringtone.AboutActivity;
import com.elrobex.night.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The back-to-foreground ad. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundAdActivityTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /**
     * The app going to the background fetches an ad (traffic unit 401029); coming back after the gap
     * shows it once. The gap's parameter name is hidden, so the gap is its default: 180 s while
     * permissions are missing.
     */
    @Test
    public void adFetchedInTheBackgroundShowsOnTheWayBack() throws Exception {
        ProcessStartTest.waitForStartReset();
        // An earlier test's background fetch whose answer Robolectric dropped with its main looper
        // would stay subscribed for ever, and fetchIfNeeded waits for it.
        ReflectionHelpers.setStaticField(BackAdManager.class, "sInstance", null);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<AboutActivity> page = Robolectric.buildActivity(AboutActivity.class).setup();
        waitFor(() -> PrefEssentialUtil.getKeyBoolean("app_status", false));
        page.pause().stop();
        waitFor(() -> !PrefEssentialUtil.getKeyBoolean("app_status", true) && BackAdManager.getInstance().hasValidAd());

        // Back within the gap: no ad.
        page.start().resume();
        waitFor(() -> PrefEssentialUtil.getKeyBoolean("app_status", false));
        assertNull(shadowOf(app).getNextStartedActivity());

        long left = ReflectionHelpers.getStaticField(ForegroundAdActivity.class, "sBackgroundTs");
        page.pause().stop();
        waitFor(() -> (long) ReflectionHelpers.getStaticField(ForegroundAdActivity.class, "sBackgroundTs") != left);
        ReflectionHelpers.setStaticField(ForegroundAdActivity.class, "sBackgroundTs", System.currentTimeMillis() - 181_000L);
        page.start().resume();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(ForegroundAdActivity.class.getName(), shown.getComponent().getClassName());

        ForegroundAdActivity ad = Robolectric.buildActivity(ForegroundAdActivity.class, shown).setup().get();
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_container).getVisibility());
        assertTrue(!ad.isFinishing());

        // The ad is shown once: the next return finds none cached.
        ForegroundAdActivity.start(app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
