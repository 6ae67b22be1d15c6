package com.daltedex.smartdialer.v6.utils;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.TestServer;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.HometownMessageNotifyBean;
import com.daltedex.smartdialer.v6.TPDTabActivity;
import com.daltedex.smartdialer.v6.TPDTabButton;
import com.elrobex.night.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.Date;

/** The badge of the tab host's live tab button: the daily cash hint, unread counts and new posts. */
@RunWith(RobolectricTestRunner.class)
public class TabButtonUtilsTest {
    private TPDTabButton mButton;

    @Before
    public void setUp() {
        TPDTabActivity host = Robolectric.buildActivity(TPDTabActivity.class).setup().get();
        mButton = (TPDTabButton) ((LinearLayout) host.findViewById(R.id.tab_bar)).getChildAt(TPDTabActivity.FRAGMENT_LIVE);
    }

    private void waitForBadge(String text, int visibility) {
        TestServer.waitFor(() -> text.equals(mButton.redDot.getText().toString()) && mButton.redDot.getVisibility() == visibility);
    }

    private static void markToday() {
        PrefUtil.setKey("tabbar_red_per_day_guide_date", DateFormat.getDateInstance().format(new Date()));
    }

    /** Off the live tab the cash hint wins until today's mark is kept; then new posts show "10+" off the live tab only. */
    @Test
    public void cashHintUntilTodaysMarkThenNewPostsOffTheLiveTab() {
        HometownMessageNotifyBean bean = new HometownMessageNotifyBean();
        bean.mHaveNewTweet = 1;
        TabButtonUtils.onMessageNotifyRetrieved(TPDTabActivity.FRAGMENT_EXPLORE, bean, mButton);
        waitForBadge("领现金", View.VISIBLE);

        markToday();
        TabButtonUtils.onMessageNotifyRetrieved(TPDTabActivity.FRAGMENT_EXPLORE, bean, mButton);
        waitForBadge("10+", View.VISIBLE);
        TabButtonUtils.onMessageNotifyRetrieved(TPDTabActivity.FRAGMENT_LIVE, bean, mButton);
        waitForBadge("", View.INVISIBLE);
    }

    /** A count change leaves the cash hint standing; else above 99 reads "99+", 1 to 99 the count, 0 hides it. */
    @Test
    public void unreadCountsKeepTheCashHintAndCapAt99() {
        TabButtonUtils.onMessageNotifyRetrieved(TPDTabActivity.FRAGMENT_EXPLORE, null, mButton);
        waitForBadge("领现金", View.VISIBLE);
        TabButtonUtils.onUnReadMessageCountChange(TPDTabActivity.FRAGMENT_EXPLORE, 5, mButton);
        assertEquals("领现金", mButton.redDot.getText().toString());

        markToday();
        TabButtonUtils.onUnReadMessageCountChange(TPDTabActivity.FRAGMENT_EXPLORE, 120, mButton);
        assertEquals("99+", mButton.redDot.getText().toString());
        TabButtonUtils.onUnReadMessageCountChange(TPDTabActivity.FRAGMENT_EXPLORE, 5, mButton);
        assertEquals("5", mButton.redDot.getText().toString());
        assertEquals(View.VISIBLE, mButton.redDot.getVisibility());
        TabButtonUtils.onUnReadMessageCountChange(TPDTabActivity.FRAGMENT_EXPLORE, 0, mButton);
        assertEquals(View.INVISIBLE, mButton.redDot.getVisibility());
    }
}
