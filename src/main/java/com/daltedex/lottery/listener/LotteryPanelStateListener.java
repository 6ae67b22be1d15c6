package com.daltedex.lottery.listener;

public interface LotteryPanelStateListener {
    void onPanelStateStart();

    void onPanelStateStop();

    void onClickNoChanceLeft(boolean isChoice);

    void onUseGodMagicHand();
}
