package com.daltedex.ots.util;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.elrobex.night.b;

import java.util.Calendar;

public class OtsUtil {
    private static final String TAG = b.a("");
    /**
     * Whether the ad stored under the key was already shown today
     * (or in the same half of the day when the controller says half).
     */
    public static boolean isShownToday(String key) {
        Calendar currentCalendar = Calendar.getInstance();
        Calendar showCalendar = Calendar.getInstance();
        long showTimeMs = PrefUtil.getKeyLong(key, 0);
        int backShowTime = PrefUtil.getKeyInt(b.a("") + key, 0);
        if (showTimeMs == 0) {
            return false;
        } else {
            showCalendar.setTimeInMillis(showTimeMs);

            int showDay = showCalendar.get(Calendar.DAY_OF_YEAR);
            int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
            TLog.i(TAG, b.a(""), key, showDay, currentDay);

            boolean isHalf = ControllerUtil.isHalf(key);
            if (showDay == currentDay) {
                if (!isHalf) {
                    return true;
                } else {
                    int showHour = showCalendar.get(Calendar.HOUR_OF_DAY);
                    int currenthour = currentCalendar.get(Calendar.HOUR_OF_DAY);
                    TLog.i(TAG, b.a(""),
                            key, showHour, currenthour, backShowTime);
                    //上午和上午，下午和下午
                    boolean showInAm = showHour < 12 && currenthour < 12;
                    boolean showInPm = showHour >= 12 && currenthour >= 12;
                    if (showInAm || showInPm) {
                        return true;
                    }
                }
            }
            return false;
        }
    }


    /**
     * Like isShownToday, but within the same half of the day also compares
     * the stored show count with controllerInterval.
     */
    public static boolean isHomeBackShownToday(String key, int controllerInterval) {
        Calendar currentCalendar = Calendar.getInstance();
        Calendar showCalendar = Calendar.getInstance();
        long showTimeMs = PrefUtil.getKeyLong(key, 0);
        int backShowTime = PrefUtil.getKeyInt(b.a("") + key, 0);
        if (showTimeMs == 0) {
            return false;
        } else {
            showCalendar.setTimeInMillis(showTimeMs);

            int showDay = showCalendar.get(Calendar.DAY_OF_YEAR);
            int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
            TLog.i(TAG, b.a(""), key, showDay, currentDay);

            boolean isHalf = ControllerUtil.isHalf(b.a(""));
            if (showDay == currentDay) {
                if (!isHalf) {
                    return true;
                } else {
                    int showHour = showCalendar.get(Calendar.HOUR_OF_DAY);
                    int currenthour = currentCalendar.get(Calendar.HOUR_OF_DAY);
                    TLog.i(TAG, b.a(""),
                            key, showHour, currenthour, backShowTime, controllerInterval);
                    //上午和上午，下午和下午
                    boolean showInAm = showHour < 12 && currenthour < 12;
                    boolean showInPm = showHour >= 12 && currenthour >= 12;
                    if (showInAm || showInPm) {
                        return backShowTime == controllerInterval || controllerInterval == -1;
                    }
                }
            }
            PrefUtil.setKey(b.a("") + key, 0);
            return false;

        }
    }

    /**
     * @param key home back 的每次广告展示时候用这个key记录
     * @param controllerInterval 广告展示频率
     */
    public static boolean isHomeBackFullAdShowAble(String key, int controllerInterval) {
        Calendar currentCalendar = Calendar.getInstance();
        Calendar showCalendar = Calendar.getInstance();
        long firstShowTimeMs = PrefUtil.getKeyLong(b.a("") + key, 0);
        int backShowTime = PrefUtil.getKeyInt(b.a("") + key, 0);
        if (firstShowTimeMs == 0) {
            //第一次调用就返回true
            PrefUtil.setKey(b.a("") + key, 1);
            return true;
        } else {
            showCalendar.setTimeInMillis(firstShowTimeMs);

            int showDay = showCalendar.get(Calendar.DAY_OF_YEAR);
            int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
            TLog.i(TAG, b.a(""), key, showDay, currentDay);

            boolean isHalf = ControllerUtil.isHalf(b.a(""));
            if (showDay == currentDay) {
                if (!isHalf) {
                    PrefUtil.setKey(b.a("") + key, backShowTime + 1);
                    return backShowTime % (controllerInterval + 1) == 0;
                } else {
                    int showHour = showCalendar.get(Calendar.HOUR_OF_DAY);
                    int currenthour = currentCalendar.get(Calendar.HOUR_OF_DAY);
                    TLog.i(TAG, b.a(""),
                            key, showHour, currenthour, backShowTime, controllerInterval);
                    //上午和上午，下午和下午
                    boolean showInAm = showHour < 12 && currenthour < 12;
                    boolean showInPm = showHour >= 12 && currenthour >= 12;
                    if (showInAm || showInPm) {
                        PrefUtil.setKey(b.a("") + key, backShowTime + 1);
                        return backShowTime % (controllerInterval + 1) == 0;
                    }
                }
            }
            //重置广告展示次数
            PrefUtil.setKey(b.a("") + key, 1);

            return true;
        }
    }

}
