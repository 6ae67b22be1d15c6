package com.daltedex.lottery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.lottery.R;
import com.daltedex.lottery.listener.LotteryPanelStateListener;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LuckyMonkeyPanelViewTest {
    private static final int[] CELLS = {R.id.item_view_1, R.id.item_view_2, R.id.item_view_3, R.id.item_view_4,
            R.id.item_view_6, R.id.item_view_7, R.id.item_view_8, R.id.item_view_9};

    private boolean mStopped;

    @Before
    public void setUp() {
        TestAdapter.install();
    }

    /** The reward shown for a result: the wheel stops on the cell of the award drawn, whichever it is. */
    @Test
    public void wheelStopsOnTheAwardDrawn() {
        StringBuilder awards = new StringBuilder();
        for (int i = 0; i < CELLS.length; i++) {
            awards.append(i == 0 ? "" : ",").append("{\"award_id\":\"a").append(i).append("\",\"award_name\":\"award ").append(i).append("\"}");
        }
        LotteryInfoBean info = new Gson().fromJson("{\"award_info\":[" + awards + "]}", LotteryInfoBean.class);
        for (int drawn = 0; drawn < CELLS.length; drawn++) {
            LuckyMonkeyPanelView panel = new LuckyMonkeyPanelView(RuntimeEnvironment.getApplication(), null);
            panel.setAwardAllConfig(info);
            mStopped = false;
            panel.setPanelStateListener(new LotteryPanelStateListener() {
                @Override public void onPanelStateStart() { }
                @Override public void onPanelStateStop() { mStopped = true; }
                @Override public void onClickNoChanceLeft(boolean isChoice) { }
                @Override public void onUseGodMagicHand() { }
            });
            panel.startGame();
            panel.tryToStop(drawn);
            for (int i = 0; i < 200 && !mStopped; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(mStopped);
            int lit = -1;
            for (int cell = 0; cell < CELLS.length; cell++) {
                if (shadowOf(panel.findViewById(CELLS[cell]).getBackground()).getCreatedFromResId() == R.drawable.bg_lucky_view_selected) {
                    lit = cell;
                }
            }
            assertEquals("award " + drawn, ((TextView) panel.findViewById(CELLS[lit]).findViewById(R.id.txt_award)).getText().toString());
        }
    }
}
