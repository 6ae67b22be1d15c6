package com.daltedex.smartdialer.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.TestServer;
import com.elrobex.night.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyPersonsActivityTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        PrefEssentialUtil.setKey("account_user_id", "u1");
        PrefUtil.setKey("websearch_loc_latitude", "30.27");
        PrefUtil.setKey("websearch_loc_longitude", "120.15");
    }

    @After
    public void tearDown() {
        TestServer.stop(mServer);
    }

    private static ActivityController<NearbyPersonsActivity> start() {
        return Robolectric.buildActivity(NearbyPersonsActivity.class, NearbyPersonsActivity.getStartIntent(1)).setup();
    }

    private static String page(NearbyPersonsActivity activity) {
        ViewGroup container = activity.findViewById(R.id.act_nearby_persons_container);
        if (container.getChildCount() == 0 || !(container.getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        View first = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        return first instanceof TextView ? ((TextView) first).getText().toString() : null;
    }

    /**
     * A signed-in user at a known place waits on the loading page for the people nearby; the
     * server stand-in knows no such path (the code names none), so the error page follows, and
     * back on it leaves the page at once.
     */
    @Test
    public void signedInAndLocatedLoadsThenShowsTheErrorPage() {
        NearbyPersonsActivity activity = start().get();
        String error = activity.getString(com.daltedex.dialer.base.baseutil.R.string.base_error_page_hint);
        TestServer.waitFor(() -> error.equals(page(activity)));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.act_nearby_persons_setting).getVisibility());

        activity.findViewById(R.id.act_nearby_persons_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** With no place known the page asks for the location. */
    @Test
    public void unknownPlaceShowsTheLocateHint() {
        PrefUtil.deleteKey("websearch_loc_latitude");
        NearbyPersonsActivity activity = start().get();
        TestServer.waitFor(() -> activity.findViewById(R.id.locate_hint_page_retry) != null);
    }

    /** Signed out: a sign-in dialog that can't be cancelled; coming back still signed out closes the page. */
    @Test
    public void signedOutAsksForSignInThenLeaves() {
        PrefEssentialUtil.deleteKey("account_user_id");
        ActivityController<NearbyPersonsActivity> controller = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(controller.get().getString(R.string.nearby_person_need_login),
                ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        dialog.findViewById(R.id.positive_btn).performClick();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
