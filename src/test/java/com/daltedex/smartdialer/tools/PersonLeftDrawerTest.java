package com.daltedex.smartdialer.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.daltedex.smartdialer.pay.withdraw.WithdrawActivityTest;
import com.daltedex.smartdialer.v6.TPDTabActivity;
import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * The tab host holds the left drawer, which builds itself 100 ms after it is first opened
 * and closes through the host. (Building stops at DimentionUtil, whose window service name is
 * hidden, right after the layout is inflated; see the README.)
 */
@RunWith(RobolectricTestRunner.class)
public class PersonLeftDrawerTest {

    @Test
    public void theTabHostsDrawerBuildsWhenFirstOpenedUntilDimentionUtilAndClosesThroughItsHost() {
        TPDTabActivity host = Robolectric.buildActivity(TPDTabActivity.class).setup().get();
        DrawerLayout layout = host.findViewById(R.id.tab_drawer_layout);
        PersonLeftDrawer drawer = host.findViewById(R.id.left_drawer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(layout.isDrawerOpen(Gravity.START));
        assertEquals(0, drawer.getChildCount());

        layout.openDrawer(Gravity.START);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PersonLeftDrawer.OPEN_DELAY));
            fail();
        } catch (LinkageError expected) {
            assertTrue(WithdrawActivityTest.stoppedAtDimentionUtil(expected));
            assertTrue(Arrays.toString(expected.getStackTrace()).contains("PersonLeftDrawer.doInit"));
        }
        assertNotNull(drawer.findViewById(R.id.person_profile_nickname));
        assertFalse(drawer.finishInit);

        host.closeLeftLayout();
        assertFalse(layout.isDrawerOpen(Gravity.START));
    }
}
