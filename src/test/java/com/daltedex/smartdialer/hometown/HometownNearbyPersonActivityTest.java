package com.daltedex.smartdialer.hometown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.TestServer;
import com.daltedex.smartdialer.profile.CompleteProfileActivity;
import com.elrobex.night.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HometownNearbyPersonActivityTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        PrefUtil.setKey("websearch_loc_latitude", "30.27");
        PrefUtil.setKey("websearch_loc_longitude", "120.15");
        UserMetaInfoManager.getInst().getUserMetaInfoByUserId("u1").hometownAllSee = null;
    }

    @After
    public void tearDown() {
        TestServer.stop(mServer);
    }

    private static HometownNearbyPersonActivity start() {
        return Robolectric.buildActivity(HometownNearbyPersonActivity.class, HometownNearbyPersonActivity.getStartIntent())
                .setup().get();
    }

    private static String page(HometownNearbyPersonActivity activity) {
        ViewGroup container = activity.findViewById(R.id.act_hometown_nearby_persons_container);
        if (container.getChildCount() == 0 || !(container.getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        View first = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        return first instanceof TextView ? ((TextView) first).getText().toString() : null;
    }

    /**
     * A signed-in user with a hometown, at a known place, waits on the loading page for the
     * people nearby; the server stand-in knows no such path (the code names none), so the error
     * page follows, and its retry loads again.
     */
    @Test
    public void signedInWithHometownLoadsThenShowsTheErrorPage() {
        PrefEssentialUtil.setKey("account_user_id", "u1");
        UserMetaInfoManager.getInst().getUserMetaInfoByUserId("u1").hometownAllSee = "杭州";
        HometownNearbyPersonActivity activity = start();
        String error = activity.getString(com.daltedex.dialer.base.baseutil.R.string.base_error_page_hint);
        TestServer.waitFor(() -> error.equals(page(activity)));

        ViewGroup container = activity.findViewById(R.id.act_hometown_nearby_persons_container);
        View first = container.getChildAt(0);
        activity.retry();
        TestServer.waitFor(() -> container.getChildAt(0) != first && error.equals(page(activity)));
    }

    /** Signed out: the sign-in hint. Signed in without a hometown: the hint that leads to the profile page. */
    @Test
    public void hintsForNoLoginAndNoHometown() {
        PrefEssentialUtil.deleteKey("account_user_id");
        HometownNearbyPersonActivity signedOut = start();
        TestServer.waitFor(() -> signedOut.findViewById(R.id.login_hint_page_login) != null);

        PrefEssentialUtil.setKey("account_user_id", "u1");
        HometownNearbyPersonActivity noHometown = start();
        TestServer.waitFor(() -> noHometown.findViewById(R.id.complete_hometown_hint_button) != null);
        noHometown.findViewById(R.id.complete_hometown_hint_button).performClick();
        assertEquals(CompleteProfileActivity.class.getName(),
                shadowOf(noHometown).getNextStartedActivity().getComponent().getClassName());
    }
}
