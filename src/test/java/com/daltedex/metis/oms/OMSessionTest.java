package com.daltedex.metis.oms;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OMSessionTest {

    private View adViewUnder(Activity activity, int coverWidth) {
        FrameLayout root = new FrameLayout(activity);
        View adView = new View(activity);
        root.addView(adView, new FrameLayout.LayoutParams(200, 100));
        if (coverWidth > 0) {
            root.addView(new View(activity), new FrameLayout.LayoutParams(coverWidth, 100));
        }
        activity.setContentView(root);
        ShadowLooper.idleMainLooper();
        return adView;
    }

    /** A view drawn over half the ad leaves half of it viewable; the time still counts. */
    @Test
    public void halfCoveredAdIsFiftyPercentViewable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OMSession session = OMSession.create(1, "", "p");
        session.startTracking(adViewUnder(activity, 100));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(50, session.getMaxViewPercent());
        assertEquals(1000L, (long) session.getViewableTime());
        session.stopTracking();
    }

    /**
     * Once an ad is fully covered, its time counts as obstructed; the second before the check
     * that found it covered still counts as viewable.
     */
    @Test
    public void fullyCoveredAdCountsObstructedTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OMSession session = OMSession.create(1, "", "p");
        session.startTracking(adViewUnder(activity, 200));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(0, session.getMaxViewPercent());
        assertEquals(1000L, (long) session.getViewableTime());
        assertEquals(1000L, (long) session.getFullObstructedTime());
        session.stopTracking();
    }
}
