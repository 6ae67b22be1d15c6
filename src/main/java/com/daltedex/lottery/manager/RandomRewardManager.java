package com.daltedex.lottery.manager;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.utils.DateUtil;
import com.elrobex.night.b;

public class RandomRewardManager {

    private static final String KEY_SHOW_RANDOM_REWARD = b.a("");

    /**
     * 今天是否能弹随机奖励
     * 一天只弹一次
     */
    public static boolean canShowToday() {
        return !PrefUtil.containsKey(KEY_SHOW_RANDOM_REWARD + DateUtil.today());
    }

    public static int getShowTimes() {
        return PrefUtil.getKeyInt(KEY_SHOW_RANDOM_REWARD + DateUtil.today(), 0);
    }

    public static void recordShow() {
        PrefUtil.setKey(KEY_SHOW_RANDOM_REWARD + DateUtil.today(), getShowTimes() + 1);
    }

}
