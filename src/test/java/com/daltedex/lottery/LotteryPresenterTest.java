package com.daltedex.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltedex.lottery.bean.DanmuListBean;
import com.daltedex.lottery.bean.RewardInfoBean;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.daltedex.lottery.model.bean.SignInResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LotteryPresenterTest {
    private AppServer mServer;
    private final Assist mAssist = new Assist();

    /** The lottery page's side: what the presenter hands back. */
    static class Assist implements ILotteryAssist {
        LotteryInfoBean info;
        LotteryInfoBean drawn;
        int checkinSource;
        SignInResultBean claimed;
        boolean drawFailed;

        @Override public void onQueryLotteryInfoSuccess(LotteryInfoBean bean) { info = bean; }
        @Override public void onQueryLotteryInfoFailed() { }
        @Override public void onPostLotterySuccess(LotteryInfoBean bean) { drawn = bean; }
        @Override public void onPostLotteryFailed() { drawFailed = true; }
        @Override public void onAwardSuccess() { }
        @Override public void onAwardFailed() { }
        @Override public void onCheckinSuccess(int source, SignInResultBean bean) { checkinSource = source; }
        @Override public void onCheckinFailed(int source, boolean isDoubleSignIn) { }
        @Override public void onClaimCheckinRewardSuccess(SignInResultBean bean) { claimed = bean; }
        @Override public void onClaimCheckinRewardFailed() { }
        @Override public void onQueryRewardInfoSuccess(RewardInfoBean rewardInfoBean) { }
        @Override public void onQueryRewardInfoFailed() { }
        @Override public void onQueryRewardDanmuSuccess(DanmuListBean danmuListBean) { }
        @Override public void onQueryRewardDanmuFailed() { }
        @Override public void onActivateLotterySuccess() { }
        @Override public void onActivateLotteryFailed() { }
    }

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(mServer);
    }

    /** The wheel's awards and the week's check-in come from the server; a draw spends a draw; the day's check-in and its prize. */
    @Test
    public void drawAndDailyCheckin() {
        LotteryPresenter presenter = new LotteryPresenter(mAssist);
        presenter.queryLotteryInfo();
        TestServer.waitFor(() -> mAssist.info != null);
        LotteryInfoBean info = mAssist.info;
        assertEquals(4, info.getAward_info().size());
        assertEquals(7, info.getData_list().size());
        assertTrue(info.can_sigin());
        assertEquals(1, info.getDay_index());
        int draws = info.getLottery_draw_count();

        presenter.postLottery();
        TestServer.waitFor(() -> mAssist.drawn != null);
        assertEquals(draws - 1, mAssist.drawn.getLottery_draw_count());
        boolean known = false;
        for (LotteryInfoBean.AwardInfo award : info.getAward_info()) {
            known |= award.getAward_id().equals(mAssist.drawn.getAward_id());
        }
        assertTrue(known);

        presenter.postCheckin(6102);
        TestServer.waitFor(() -> mAssist.checkinSource == 6102);
        presenter.claimCheckinReward(new HashMap<>());
        TestServer.waitFor(() -> mAssist.claimed != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.id_reward_one), mAssist.claimed.getPrizeId());

        mAssist.info = null;
        presenter.queryLotteryInfo();
        TestServer.waitFor(() -> mAssist.info != null);
        assertEquals(1, mAssist.info.getData_list().get(0).getSigin_status());
        assertTrue(mAssist.info.getData_list().get(0).isHas_claim());
    }

    /** Draws run out: the draw after the day's last one fails. */
    @Test
    public void drawsRunOut() {
        LotteryPresenter presenter = new LotteryPresenter(mAssist);
        presenter.queryLotteryInfo();
        TestServer.waitFor(() -> mAssist.info != null);
        for (int i = 0; i < mAssist.info.getLottery_draw_count(); i++) {
            mAssist.drawn = null;
            presenter.postLottery();
            TestServer.waitFor(() -> mAssist.drawn != null);
        }
        assertFalse(mAssist.drawFailed);
        presenter.postLottery();
        TestServer.waitFor(() -> mAssist.drawFailed);
    }
}
