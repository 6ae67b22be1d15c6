package com.daltedex.smartdialer.v6.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.lottery.LotteryActivity;
import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The explore tab as the tab host creates it. Its search bar opens the ring search and its lottery ball the
 * lottery (source 6008). The category tiles get their click only when their tag equals a hidden string, so none
 * opens its category page.
 */
@RunWith(RobolectricTestRunner.class)
public class WarehouseFragmentTest {

    @Test
    public void searchAndLotteryBallOpenTheirPagesButTheTilesStayShut() {
        TestAdapter.install();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WarehouseFragment tab = new WarehouseFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.onSlideIn();
        View page = tab.getView();

        page.findViewById(R.id.search).performClick();
        assertEquals(RingSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.lucky_ball).performClick();
        Intent lottery = shadowOf(host).getNextStartedActivity();
        assertEquals(LotteryActivity.class.getName(), lottery.getComponent().getClassName());
        assertEquals(6008, lottery.getIntExtra(LotteryActivity.START_FROM, 0));

        assertFalse(page.findViewById(R.id.lingsheng).hasOnClickListeners());
    }
}
