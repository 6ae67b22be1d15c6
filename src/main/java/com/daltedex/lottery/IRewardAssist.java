package com.daltedex.lottery;

import com.daltedex.lottery.bean.RewardInfoBean;

/**
 * What the reward records page does with the answers of {@link RewardRecordPresenter}.
 */
public interface IRewardAssist {
    void onQueryRewardInfoSuccess(RewardInfoBean rewardInfoBean);

    void onQueryRewardInfoFailed();
}
