package com.daltedex.smartdialer.hometown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.TestServer;
import com.daltedex.smartdialer.voip.c2c.assetinfo.view.AssetCenter;
import com.daltedex.smartdialer.widget.TDialog;
import com.elrobex.night.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class TaskCenterActivityTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(mServer);
    }

    private static ActivityController<TaskCenterActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        TaskCenterActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(TaskCenterActivity.class, intent).setup();
    }

    /**
     * Task centre: signed in, it loads the tasks; the server stand-in knows no such path (the
     * code names none), so the error page follows. The wallet opens the cash page and its hint is
     * not shown again.
     */
    @Test
    public void signedInLoadsIntoTheErrorPageAndTheWalletOpensTheCashPage() {
        PrefEssentialUtil.setKey("account_user_id", "u1");
        TaskCenterActivity activity = start().get();
        ViewGroup container = activity.findViewById(R.id.task_center_fragment_container);
        String error = activity.getString(com.daltedex.dialer.base.baseutil.R.string.base_error_page_hint);
        TestServer.waitFor(() -> error.equals(firstText(container)));

        activity.findViewById(R.id.task_center_wallet).performClick();
        Intent wallet = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssetCenter.class.getName(), wallet.getComponent().getClassName());
        assertEquals("cash", wallet.getStringExtra(AssetCenter.EXTRA_TYPE));
        assertFalse(PrefUtil.getKeyBoolean("task_center_wallet_hint_click", true));
        assertEquals(View.GONE, start().get().findViewById(R.id.view_task_award_hint).getVisibility());
    }

    /** Signed out: a sign-in dialog that can't be cancelled; coming back still signed out closes the page. */
    @Test
    public void signedOutAsksForSignInOnceThenLeaves() {
        PrefEssentialUtil.deleteKey("account_user_id");
        ActivityController<TaskCenterActivity> controller = start();
        TDialog dialog = (TDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getContainer().findViewById(R.id.positive_btn).performClick();

        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    private static String firstText(ViewGroup container) {
        if (container.getChildCount() == 0 || !(container.getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        View first = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        return first instanceof TextView ? ((TextView) first).getText().toString() : null;
    }
}
