package com.daltedex.smartdialer.hometown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.touchlife.TouchLifePageActivity;
import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HometownAdActivityTest {

    private static HometownAdActivity start() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HometownAdActivity.start(host);
        return Robolectric.buildActivity(HometownAdActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * With no ad server there is no entrance ad, so the ad screen closes at once. The close
     * button shows only after the ad has been clicked once; a click opens the ad's page and closes.
     */
    @Test
    public void closesWithoutAdAndShowsCloseOnlyAfterAClick() {
        PrefUtil.setKey("hometown_ad_is_clicked", false);
        HometownAdActivity first = start();
        assertTrue(first.isFinishing());
        assertEquals(View.GONE, first.findViewById(R.id.act_hometown_ad_close).getVisibility());

        first.findViewById(R.id.act_hometown_ad_image).performClick();
        Intent page = shadowOf(first).getNextStartedActivity();
        assertEquals(TouchLifePageActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("EXTRA_SHOW_BACK_ON_MAIN_PAGE", false));

        assertEquals(View.VISIBLE, start().findViewById(R.id.act_hometown_ad_close).getVisibility());
    }
}
