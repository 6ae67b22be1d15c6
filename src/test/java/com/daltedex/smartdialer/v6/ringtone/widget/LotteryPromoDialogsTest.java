package com.daltedex.smartdialer.v6.ringtone.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.lottery.LotteryActivity;
import com.elrobex.night.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The lottery promo dialogs hand the user on to the lottery page with their source code. */
@RunWith(RobolectricTestRunner.class)
public class LotteryPromoDialogsTest {
    private Activity mHost;

    @Before
    public void setUp() {
        TestAdapter.install();
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void redPacketSuccessOpensTheLotteryFromItsSource() {
        LotteryRedPacketSuccessDialog dialog = LotteryRedPacketSuccessDialog.newInstance(mHost);
        dialog.show();
        dialog.findViewById(R.id.iv_open).performClick();

        Intent next = shadowOf(mHost).getNextStartedActivity();
        assertEquals(LotteryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6007, next.getIntExtra(LotteryActivity.START_FROM, 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void grantDialogHandsOnByItselfAfterItsDelay() {
        final boolean[] handedOn = {false};
        NaughtyDuckNewDialog dialog = new NaughtyDuckNewDialog(mHost, v -> handedOn[0] = true, 6007);
        dialog.show();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(handedOn[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(handedOn[0]);
        assertFalse(dialog.isShowing());
    }
}
