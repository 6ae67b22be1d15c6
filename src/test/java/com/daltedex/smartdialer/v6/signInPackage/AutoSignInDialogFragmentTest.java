package com.daltedex.smartdialer.v6.signInPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.smartdialer.v6.signInPackage.model.resultbean.ProfitAutoSignInResultBean;
import com.elrobex.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AutoSignInDialogFragmentTest {

    /** The wallet tab's sign-in reward: today's coins, the streak over seven days, and the button to the wallet page. */
    @Test
    public void showsTheStreakAndLeadsToTheWalletPage() {
        TestAdapter.install();
        ProfitAutoSignInResultBean result = new ProfitAutoSignInResultBean();
        result.rewardResult = true;
        result.rewardAmount = 30;
        result.step = 3;
        result.nextDayRewardAmount = 40;
        result.rewardList = Arrays.asList(10, 20, 30, 40, 50, 60, 70);
        result.redirectValue = "https://example.com/wallet";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AutoSignInDialogFragment dialog = AutoSignInDialogFragment.newInstance(result);
        host.getSupportFragmentManager().beginTransaction()
                .add(dialog, AutoSignInDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals("+30金币", text(root, R.id.reward_content_tv));
        assertEquals("已连续签到3天，明天可领40金币", text(root, R.id.subtitle));
        assertEquals("已领", text(root.findViewById(R.id.day2), R.id.task_progress));
        assertEquals("今天", text(root.findViewById(R.id.day3), R.id.task_progress));
        assertEquals("4天", text(root.findViewById(R.id.day4), R.id.task_progress));
        assertEquals("≥7天", text(root.findViewById(R.id.day7), R.id.task_progress));
        assertEquals("+70", text(root.findViewById(R.id.day7), R.id.coin_num));
        assertEquals(View.VISIBLE, root.findViewById(R.id.close_itv).getVisibility());

        android.app.Dialog shown = dialog.getDialog();
        assertTrue(shown.isShowing());
        root.findViewById(R.id.action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Uri.parse(result.redirectValue), started.getData());
        assertFalse(shown.isShowing());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
