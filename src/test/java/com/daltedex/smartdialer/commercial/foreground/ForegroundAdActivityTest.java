package com.daltedex.smartdialer.commercial.foreground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** S19, the back-to-foreground ad. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundAdActivityTest {

    /**
     * Going to the background fetches an ad (traffic unit 401029); coming back after the gap shows it once.
     * The gap's parameter name is hidden, so the gap is its default: 180 s while permissions are missing.
     */
    @Test
    public void adFetchedInTheBackgroundShowsOnTheWayBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ForegroundAdActivity.onAppBackground();
        for (int i = 0; i < 250 && !BackAdManager.getInstance().hasValidAd(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        ForegroundAdActivity.start(app);
        assertNull(shadowOf(app).getNextStartedActivity());

        ReflectionHelpers.setStaticField(ForegroundAdActivity.class, "sBackgroundTs", System.currentTimeMillis() - 181_000L);
        ForegroundAdActivity.start(app);
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(ForegroundAdActivity.class.getName(), shown.getComponent().getClassName());

        ForegroundAdActivity page = Robolectric.buildActivity(ForegroundAdActivity.class, shown).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ad_container).getVisibility());
        assertTrue(!page.isFinishing());

        // The ad is shown once: the next return finds none cached.
        ForegroundAdActivity.start(app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
