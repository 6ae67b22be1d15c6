/*
 * Decides when a full-screen ad may be shown, using three gates. The first is a short-lived
 * in-memory flag set after enough scrolling in the show detail screen; the second is a minimum
 * interval between shows; the third is a daily count. The flag lives in the main process's
 * singleton, so calls from other processes are forwarded through a content provider update. The
 * interval and the daily count are persisted in preferences, the count as today's yyyyMMdd string,
 * a colon, and the number of shows so far.
 */
package com.daltedex.module_callershow.showdetail.handler;

import android.content.ContentValues;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.ProcessManager;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.showdetail.datasource.CallershowDataProviderInMain;
import com.daltedex.module_callershow.util.Controller;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FullADManager {

    private long mLastPopFromShowDetailTime;
    private boolean mSatisfyScrollCount;
    private static volatile FullADManager sFullADManager;
    public static String TAG = "FullADManager";
    private static String FLAG = "full_ad_pop_flag";
    private static String SPLIT = ":";

    /**
     * Double-checked locking over the volatile field means concurrent first calls in one process
     * share one instance. Each process still has its own instance.
     */
    public static FullADManager getInstance() {
        if (sFullADManager == null) {
            synchronized (FullADManager.class) {
                if (sFullADManager == null) {
                    sFullADManager = new FullADManager();
                }
            }
        }
        return sFullADManager;
    }

    /**
     * The timestamp is refreshed only when the flag is set to true. Setting false leaves the
     * timestamp as it is, which has no effect because isSatisfyScrollCount also requires the flag
     * to be true.
     */
    public void setScrollCountStatus(boolean isSatisfyScrollCount) {
        if (!ProcessManager.getInst().isMainProcess()) {
            transferSignalToMainProcess(isSatisfyScrollCount);
        } else {
            mSatisfyScrollCount = isSatisfyScrollCount;
            if (mSatisfyScrollCount) {
                mLastPopFromShowDetailTime = System.currentTimeMillis();
            }
        }
    }

    // only called outside the main process
    private void transferSignalToMainProcess(boolean isSatisfyScrollCount) {
        // Sends the value to the main-process provider under the update_full_ad_flag key, with
        // update_type_full_ad as the selection string.
        ContentValues values = new ContentValues();
        values.put("update_full_ad_flag", isSatisfyScrollCount);
        BaseUtil.getAppContext().getContentResolver().update(CallershowDataProviderInMain.getUri(), values, "update_type_full_ad", null);
    }

    public boolean isSatisfyScrollCount() {
        // True only within 5000 ms of the last time the flag was set to true. For example, if it
        // was set at time t, a check at t + 4999 passes and one at t + 5000 fails.
        if (mSatisfyScrollCount && (System.currentTimeMillis() - mLastPopFromShowDetailTime < 5000)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true and uses up one of today's shows, or returns false once today's limit is
     * reached. A limit of 0 from Controller means unlimited and leaves the record untouched. With
     * a limit of 3, the record <today>:2 becomes <today>:3 and the call returns true. The next
     * call sees 3, which is not below 3, and returns false. A record from an earlier day restarts
     * at <today>:1.
     */
    public boolean needPopFullAD() {
        String today = getToday();
        int maxCount = Controller.getFullADCount();
        if (maxCount == 0) {
            TLog.e(TAG, "ignore_count");
            return true;
        }
        TLog.e(TAG, "max_count : " + maxCount);
        TLog.e(TAG, "today : " + today);
        String todayFlag = PrefUtil.getKeyString(FLAG, "");
        TLog.e(TAG, "needPopFullAD_record : " + todayFlag);
        int currentCount;
        if (TextUtils.isEmpty(todayFlag)) {
            currentCount = 1;
            String newFlagInfo = today + SPLIT + currentCount;
            PrefUtil.setKey(FLAG, newFlagInfo);
            TLog.e(TAG, "local_db = null");
            return true;
        }

        if (todayFlag.startsWith(today)) {
            try {
                // Strips the today-plus-colon prefix to get the count. If the remaining text is
                // not a number, the method returns false and leaves the record unchanged.
                currentCount = Integer.parseInt(todayFlag.replace(today + SPLIT, ""));
            } catch (NumberFormatException e) {
                return false;
            }
            if (currentCount < maxCount) {
                currentCount++;
                String newFlagInfo = today + SPLIT + currentCount;
                PrefUtil.setKey(FLAG, newFlagInfo);
                TLog.e(TAG, "use_new_info : " + newFlagInfo);
                return true;
            } else {
                TLog.e(TAG, "exceed_max_count");
                return false;
            }
        } else {
            currentCount = 1;
            String newFlagInfo = today + SPLIT + currentCount;
            PrefUtil.setKey(FLAG, newFlagInfo);
            TLog.e(TAG, "another_day_start");
            return true;
        }
    }

    /**
     * Passing the check also stores the current time, so the interval is measured from the last
     * call that returned true. With no stored time, last is 0, and the check passes unless the
     * interval exceeds the current epoch millis.
     */
    public boolean checkInterval() {
        long interval = Controller.getFullADInterval();
        TLog.e(TAG, "full_ad_interval : " + interval);
        long last = PrefUtil.getKeyLong("LastFullAD", 0L);
        if (System.currentTimeMillis() - last > interval) {
            PrefUtil.setKey("LastFullAD", System.currentTimeMillis());
            TLog.e(TAG, "satisy_interval");
            return true;
        } else {
            TLog.e(TAG, "not_satisy_interval");
            return false;
        }
    }

    /**
     * Unlike needPopFullAD, this reads the record without changing it and uses a fixed limit of 5
     * rather than Controller's count. It returns false only when today's stored count is 5 or
     * more. It returns true for an unreadable count, an empty record, or a record from another
     * day.
     */
    public boolean checkFetchAD() {
        String today = getToday();
        String todayFlag = PrefUtil.getKeyString(FLAG, "");
        TLog.e(TAG, "checkFetchAD_today : " + today);
        TLog.e(TAG, "checkFetchAD_record : " + todayFlag);
        if (todayFlag.startsWith(today)) {
            try {
                int currentCount = Integer.parseInt(todayFlag.replace(today + SPLIT, ""));
                if (currentCount < 5) {
                    return true;
                }
            } catch (NumberFormatException e) {
                TLog.e(TAG, "checkFetch_error : " + e.toString());
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * The formatter uses the device's default time zone, so the daily count rolls over at local
     * midnight.
     */
    private String getToday() {
        String format = "yyyyMMdd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String todayStr = dateFormat.format(new Date(System.currentTimeMillis()));
        return todayStr;
    }
}
