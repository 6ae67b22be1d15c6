package com.daltedex.lottery;

import com.daltedex.lottery.model.bean.CheckinBean;
import com.daltedex.lottery.model.bean.CoinsUserInfo;

/**
 * What the coin pages do with the answers of {@link CoinsPresenter}.
 */
public interface ICoinsAssist {
    void onGetUserCenterInfo(CoinsUserInfo userInfo);

    void onGetUserCenterInfoFailed(String errorMsg);

    void onCheckinSuccess(int coinReward, CheckinBean checkinBean);

    void onCheckinFailed(int errorCode, String msg);
}
