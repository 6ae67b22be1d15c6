package com.daltedex.smartdialer.v6.ringtone;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.daltedex.dialer.base.baseutil.TestAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page the privacy and ringtone-setting links open. Its title bar (FuncBarSecondaryView) measures
 * through DimentionUtil, whose window service name is hidden, so the page stops in setContentView, before its
 * WebView and JS bridge exist.
 */
@RunWith(RobolectricTestRunner.class)
public class RingColorWebActivityTest {

    @Test
    public void pageStopsAtItsTitleBar() {
        TestAdapter.install();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), RingColorWebActivity.class)
                .putExtra(RingColorWebActivity.RING_COLOR_URL, "about:blank");
        try {
            Robolectric.buildActivity(RingColorWebActivity.class, link).setup();
            fail("the page was built");
        } catch (RuntimeException e) {
            boolean atDimentionUtil = false;
            for (Throwable c = e; c != null; c = c.getCause()) {
                atDimentionUtil |= String.valueOf(c).contains("DimentionUtil");
                for (StackTraceElement s : c.getStackTrace()) {
                    atDimentionUtil |= s.getClassName().endsWith(".DimentionUtil");
                }
            }
            assertTrue(atDimentionUtil);
        }
    }
}
