package com.daltedex.smartdialer.v6.ringtone.ring;

import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.elrobex.night.b;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RingRewardUtil {

    public static final String sCountFlag = b.a("");
    public static final String sTimeFlag = b.a("");
    private static final int sMaxCount = 2;
    public static String TAG = b.a("");

    /**
     * 当天计数加一，跨天则重置为 1
     */
    public static void addCount() {
        int count = PrefUtil.getKeyInt(sCountFlag, 0);
        String time = PrefUtil.getKeyString(sTimeFlag, "");
        String today = getToday();

        if (TextUtils.equals(time, today)) {
            count++;
        } else {
            count = 1;
        }

        TLog.i(TAG, b.a("") + today + b.a("") + count);

        PrefUtil.setKey(sTimeFlag, today);
        PrefUtil.setKey(sCountFlag, count);
    }

    /**
     * 设置铃声时是否需要弹出奖励弹窗
     */
    public static boolean isNeedRewardDialog() {
        String time = PrefUtil.getKeyString(sTimeFlag, "");
        String today = getToday();

        // 如果时间不是今天(或者还木有上报过)，清空记录,返回无需弹窗
        if (!TextUtils.equals(time, today)) {
            TLog.i(TAG, b.a(""));
            PrefUtil.setKey(sCountFlag, 0);
            PrefUtil.setKey(sTimeFlag, getToday());
            return false;
        }

        int count = PrefUtil.getKeyInt(sCountFlag, 0);
        TLog.i(TAG, b.a("") + count);

        if (count >= sMaxCount) {
            TLog.i(TAG, b.a(""));
            return true;
        }

        return false;
    }

    private static String getToday() {
        return new SimpleDateFormat(b.a("")).format(new Date(System.currentTimeMillis()));
    }
}
