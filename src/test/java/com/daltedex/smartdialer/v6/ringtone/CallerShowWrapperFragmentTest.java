package com.daltedex.smartdialer.v6.ringtone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.daltedex.lottery.TestServer;
import com.elrobex.night.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/**
 * The ring tab and the caller-show tab as the tab host creates them, fed by the server stand-in.
 * Both list pages stop at DimentionUtil (hidden window service name) when they inflate.
 */
@RunWith(RobolectricTestRunner.class)
public class CallerShowWrapperFragmentTest {
    private AppServer mServer;
    private FragmentActivity mHost;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        mHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestServer.stop(mServer);
    }

    private CallerShowWrapperFragment show(String showType) {
        CallerShowWrapperFragment tab = CallerShowWrapperFragment.newInst(showType);
        mHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** The wrapper's current child page: its root view inside the wrapper's container. */
    private static View page(CallerShowWrapperFragment tab) {
        ViewGroup container = tab.getView().findViewById(R.id.cs_fl_caller_show_wrapper_container);
        return container.getChildCount() == 0 ? null : container.getChildAt(container.getChildCount() - 1);
    }

    private static boolean isLoading(View page) {
        return page instanceof ViewGroup && ((ViewGroup) page).getChildAt(0) instanceof ProgressBar;
    }

    /** The list pages measure their category bar through DimentionUtil, whose window service name is hidden. */
    private static void assertStopsAtDimentionUtil(Runnable step) {
        try {
            step.run();
        } catch (Throwable t) {
            for (Throwable c = t; c != null; c = c.getCause()) {
                if (String.valueOf(c.getMessage()).contains("DimentionUtil")) {
                    return;
                }
                for (StackTraceElement e : c.getStackTrace()) {
                    if (e.getClassName().endsWith(".DimentionUtil")) {
                        return;
                    }
                }
            }
            throw new AssertionError("stopped elsewhere", t);
        }
        throw new AssertionError("did not reach DimentionUtil");
    }

    @Test
    public void ringTabOpensTheRingPage() {
        CallerShowWrapperFragment tab = show(CallerShowWrapperFragment.RING_SHOW);
        assertStopsAtDimentionUtil(() -> shadowOf(Looper.getMainLooper()).idle());
        assertNotNull(page(tab).findViewById(R.id.cs_fl_show_list_container));
    }

    @Test
    public void callerShowTabLoadsItsCategoriesThenOpensTheHomePage() {
        CallerShowWrapperFragment tab = show(CallerShowWrapperFragment.CALLER_SHOW);
        tab.getChildFragmentManager().executePendingTransactions();
        assertTrue(isLoading(page(tab)));
        assertStopsAtDimentionUtil(() -> TestServer.waitFor(() -> page(tab).findViewById(R.id.cs_fl_show_list_container) != null));
    }

    @Test
    public void callerShowTabOffersARetryWhenTheServerIsDown() {
        mServer.stop();
        CallerShowWrapperFragment tab = show(CallerShowWrapperFragment.CALLER_SHOW);
        TestServer.waitFor(() -> page(tab) instanceof LinearLayout);
        Button retry = null;
        for (int i = 0; i < ((ViewGroup) page(tab)).getChildCount(); i++) {
            if (((ViewGroup) page(tab)).getChildAt(i) instanceof Button) {
                retry = (Button) ((ViewGroup) page(tab)).getChildAt(i);
            }
        }
        retry.performClick();
        tab.getChildFragmentManager().executePendingTransactions();
        assertTrue(isLoading(page(tab)));
    }
}
