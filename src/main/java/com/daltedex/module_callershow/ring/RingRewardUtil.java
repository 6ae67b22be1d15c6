/*
 * Keeps a per-day counter in preferences, stored next to the date it belongs to, and decides from
 * it whether a reward dialog is due. The counter and date are shared between addCount and
 * isNeedRewardDialog, and either method resets the counter when the stored date is not today.
 */
package com.daltedex.module_callershow.ring;

import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RingRewardUtil {

    /**
     * The dialog becomes due once the same-day count reaches 2.
     */
    private static final int sMaxCount = 2;
    public static final String sCountFlag = "ring_count_flag";
    public static final String sTimeFlag = "ring_time_flag";
    public static String TAG = "RingRewardUtil";

    public static void addCount() {
        int count = PrefUtil.getKeyInt(sCountFlag, 0);
        String lastDate = PrefUtil.getKeyString(sTimeFlag, "");
        String current = getToday();

        // On the same day the count goes up by one. On a new day it restarts at 1, so the call
        // that rolls the day over is itself counted.
        if (TextUtils.equals(lastDate, current)) {
            count += 1;
        }else {
            count = 1;
        }

        TLog.i(TAG,"addCount : " + current + "  count : " + count);

        PrefUtil.setKey(sTimeFlag, current);
        PrefUtil.setKey(sCountFlag, count);
    }

    public static boolean isNeedRewardDialog() {
        String lastDate = PrefUtil.getKeyString(sTimeFlag, "");

        String current = getToday();
        // On a new day the count is zeroed, today is stored, and false is returned without reading
        // the counter.
        if (!TextUtils.equals(lastDate,current)) {
            TLog.i(TAG,"is_new_day");
            PrefUtil.setKey(sCountFlag, 0);
            PrefUtil.setKey(sTimeFlag, getToday());
            return false;
        }

        int currentCount = PrefUtil.getKeyInt(sCountFlag, 0);
        TLog.i(TAG,"currentCount : " + currentCount);
        // For example, two addCount calls today leave the count at 2, and 2 >= 2 returns true.
        if (currentCount >= sMaxCount) {
            TLog.i(TAG,"exceed_max_count");
            return true;
        }
        return false;
    }

    private static String getToday() {
        // A yyyyMMdd string in the default time zone, compared as text, marks one local calendar
        // day.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());

        return format.format(date);
    }
}
