package com.daltedex.lottery.listener;

public interface ICheckLotteryEffectiveListener {
    void onCheck(boolean effective);

    void onActive(boolean success);
}
