package com.daltedex.lottery.view;

/**
 * A day of the check-in row.
 */
public interface ICheckinItemView {
    void initView();

    void setChecked();

    void setTodayTitle();

    void setPrize(int rewardType, int checkinDay);

    int getRewardType();

    int getCheckinDay();
}
