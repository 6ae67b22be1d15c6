package com.daltedex.smartdialer.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.daltedex.smartdialer.v6.lottery.view.PrivacyDialog;
import com.daltedex.smartdialer.v6.ringtone.widget.ExitAppDialog;
import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tab host opens on the explore tab with the privacy terms on the first run, asks before
 * leaving, and goTab brings it to the front on a tab. (The ring tab's list page stops at
 * DimentionUtil, so the tests stay away from its neighbours; see the README.)
 */
@RunWith(RobolectricTestRunner.class)
public class TabHostTest {

    @Test
    public void opensOnTheExploreTabShowsThePrivacyTermsOnceAndAsksBeforeLeaving() {
        TPDTabActivity host = Robolectric.buildActivity(TPDTabActivity.class).setup().get();
        ViewPager pager = host.findViewById(R.id.tab_pager);
        LinearLayout bar = host.findViewById(R.id.tab_bar);
        assertEquals(TPDTabActivity.FRAGMENT_EXPLORE, pager.getCurrentItem());
        assertEquals(7, bar.getChildCount());
        assertTrue(bar.getChildAt(TPDTabActivity.FRAGMENT_EXPLORE).isSelected());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertTrue(TPDTabActivity.ALIVE);

        ShadowDialog.reset();
        Robolectric.buildActivity(TPDTabActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        host.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitAppDialog);
        assertFalse(host.isFinishing());
    }

    @Test
    public void goTabFromOutsideAnActivityOpensTheTabHostInANewTaskOnThatTab() {
        Application app = RuntimeEnvironment.getApplication();
        TPDTabActivity.goTab(app, TPDTabActivity.FRAGMENT_IDIOM);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TPDTabActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TPDTabActivity.FRAGMENT_IDIOM, intent.getIntExtra(TPDTabActivity.EXTRA_TAB, -1));
        int flags = intent.getFlags();
        assertTrue((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
