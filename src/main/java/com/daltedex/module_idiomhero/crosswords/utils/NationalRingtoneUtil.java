package com.daltedex.module_idiomhero.crosswords.utils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.elrobex.night.b;

public class NationalRingtoneUtil {
    private static final String LOG = b.a("");
    private static final String REMAIN_LOTTERY_CHANCE = b.a("");

    public static void addLotteryChance(int addNum) {
        int totalNum;
        if (PrefUtil.containsKey(REMAIN_LOTTERY_CHANCE)) {
            totalNum = PrefUtil.getKeyInt(REMAIN_LOTTERY_CHANCE, 0);
            TLog.i(LOG, b.a(""), addNum, totalNum);
            PrefUtil.setKey(REMAIN_LOTTERY_CHANCE, totalNum + addNum);
        } else {
            // first time: one extra chance on top of the added ones
            TLog.i(LOG, b.a(""), addNum + 1);
            PrefUtil.setKey(REMAIN_LOTTERY_CHANCE, addNum + 1);
        }
    }
}
