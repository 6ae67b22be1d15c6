package com.daltedex.lottery.manager;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.utils.DateUtil;
import com.elrobex.night.b;

public class BoxManager {

    private static final String KEY_SHOW_BOX_LAST_TIME = b.a("");

    /**
     * 今天是否能弹宝箱
     * 一天只弹一次
     */
    public static boolean canShowBoxToday() {
        return !PrefUtil.containsKey(KEY_SHOW_BOX_LAST_TIME + DateUtil.today());
    }

    public static void recordBoxShow() {
        PrefUtil.setKey(KEY_SHOW_BOX_LAST_TIME + DateUtil.today(), DateUtil.today());
    }

}
