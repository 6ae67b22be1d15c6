package com.daltedex.lottery;

import com.daltedex.lottery.bean.DanmuListBean;
import com.daltedex.lottery.bean.RewardInfoBean;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.daltedex.lottery.model.bean.SignInResultBean;

/**
 * What the lottery page does with the answers of {@link LotteryPresenter}.
 */
public interface ILotteryAssist {
    void onQueryLotteryInfoSuccess(LotteryInfoBean bean);

    void onQueryLotteryInfoFailed();

    void onPostLotterySuccess(LotteryInfoBean bean);

    void onPostLotteryFailed();

    void onAwardSuccess();

    void onAwardFailed();

    void onCheckinSuccess(int source, SignInResultBean bean);

    void onCheckinFailed(int source, boolean isDoubleSignIn);

    void onClaimCheckinRewardSuccess(SignInResultBean bean);

    void onClaimCheckinRewardFailed();

    void onQueryRewardInfoSuccess(RewardInfoBean rewardInfoBean);

    void onQueryRewardInfoFailed();

    void onQueryRewardDanmuSuccess(DanmuListBean danmuListBean);

    void onQueryRewardDanmuFailed();

    void onActivateLotterySuccess();

    void onActivateLotteryFailed();
}
