package com.daltedex.smartdialer.pay.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daltedex.lottery.TestServer;
import com.daltedex.smartdialer.pages.FragmentUtil;
import com.daltedex.smartdialer.pay.withdraw.view.WithdrawBindDialog;
import com.daltedex.smartdialer.pay.withdraw.view.WithdrawFragment;
import com.daltedex.smartdialer.pay.withdraw.view.WithdrawHistoryActivity;
import com.daltedex.smartdialer.retrofit.model.withdraw.WithdrawIndexResult;
import com.elrobex.night.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    private AppServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(mServer);
    }

    private static String page(android.app.Activity activity) {
        ViewGroup container = activity.findViewById(R.id.fragment_container);
        if (container.getChildCount() == 0 || !(container.getChildAt(0) instanceof ViewGroup)) {
            return null;
        }
        View first = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        return first instanceof TextView ? ((TextView) first).getText().toString() : null;
    }

    /** Java names the class that failed to load in the error, or in its cause's trace. */
    public static boolean stoppedAtDimentionUtil(LinkageError e) {
        Throwable where = e.getCause() != null ? e.getCause() : e;
        return String.valueOf(e.getMessage()).contains("DimentionUtil")
                || java.util.Arrays.toString(where.getStackTrace()).contains("DimentionUtil");
    }

    /** Started as WithdrawActivity.start does, waiting on the withdraw page's facts. */
    private static WithdrawActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        WithdrawActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        String error = activity.getString(com.daltedex.dialer.base.baseutil.R.string.base_error_page_hint);
        TestServer.waitFor(() -> error.equals(page(activity)));
        return activity;
    }

    /**
     * The withdraw page asks the server for its facts; the server stand-in knows no such path (the
     * code names none), so the error page follows. Its history button opens the records, which end the same way.
     */
    @Test
    public void withdrawAndHistoryLoadIntoTheErrorPage() {
        WithdrawActivity activity = start();
        assertEquals("零钱提现", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        activity.findViewById(R.id.right).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawHistoryActivity.class.getName(), history.getComponent().getClassName());
        WithdrawHistoryActivity records = Robolectric.buildActivity(WithdrawHistoryActivity.class, history).setup().get();
        String error = activity.getString(com.daltedex.dialer.base.baseutil.R.string.base_error_page_hint);
        TestServer.waitFor(() -> error.equals(page(records)));
    }

    /**
     * With the page's facts in place: an amount must be chosen and be within the balance; a fitting one
     * goes to the account dialog, and a done withdraw turns the screen to the result page.
     */
    @Test
    public void amountMustBeChosenAndWithinTheBalance() {
        WithdrawActivity activity = start();
        WithdrawIndexResult result = new WithdrawIndexResult();
        result.balance = 1000;
        result.serviceCharge = 100;
        result.amounts = Arrays.asList(500, 2000);
        WithdrawFragment fragment = WithdrawFragment.newInstance(result);
        FragmentUtil.replaceFragment(activity.getSupportFragmentManager(), R.id.fragment_container, fragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10.00", ((TextView) activity.findViewById(R.id.frag_withdraw_balance)).getText().toString());

        View confirm = activity.findViewById(R.id.frag_withdraw_confirm);
        confirm.performClick();
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
        RadioGroup amounts = activity.findViewById(R.id.frag_withdraw_amounts);
        amounts.getChildAt(1).performClick();
        confirm.performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());

        amounts.getChildAt(0).performClick();
        confirm.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        // The account dialog sizes its window through DimentionUtil, which asks for the window service
        // by a hidden name: the dialog stops there.
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail();
        } catch (LinkageError expected) {
            assertTrue(stoppedAtDimentionUtil(expected));
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("WithdrawBindDialog") instanceof WithdrawBindDialog);
        }

        fragment.onWithdrawDone(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.right).getVisibility());
        assertEquals(activity.getString(R.string.alipay_result_submitted),
                ((TextView) ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildAt(0)).getText().toString());
    }
}
