package com.daltedex.ots.lockscreen;

import android.content.Context;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.util.ControllerUtil;
import com.elrobex.night.b;

public class LockScreenChargeUtil {
    private static final String LOCKSCREEN_COUNT_DURING_CHARGE = b.a("");
    public static final String FATE_LOCK_SCREEN_TYPE_SP_KEY = b.a("");
    public static String TAG = b.a("");

    public static void showLockScreen(Context context, boolean firstLaunch) {
        boolean isCharging = LockScreenUtil.isUSBConnected(context);
        TLog.i(LockScreenRenameActivity.TAG, b.a("") + isCharging);
        LockScreenEventCollector.recordWithRechargeInfo(b.a(""), isCharging);
        String value = getStatus();
        TLog.i(LockScreenRenameActivity.TAG, b.a("") + value);
        boolean shouldShow = b.a("").equals(value)
                || b.a("").equals(value) && isCharging // when charging
                || b.a("").equals(value) && !isCharging; // when not charging
        if (shouldShow) {
            if (canShow()) {
                StatRecorder.record(b.a(""), b.a(""), 1);
                LockScreenRenameActivity.startActivity(context, firstLaunch);
            }
            addCount();
        }
    }

    public static void addCount() {
        int count = PrefUtil.getKeyInt(LOCKSCREEN_COUNT_DURING_CHARGE, 0);
        TLog.i(TAG, b.a("") + count + b.a("") + (count + 1));
        PrefUtil.setKey(LOCKSCREEN_COUNT_DURING_CHARGE, count + 1);
    }

    public static String getStatus() {
        String status = OtsEntry.getControllerResult(b.a(""));
        TLog.i(TAG, b.a("") + status);
        return status;
    }

    public static int getDefaultCount() {
        try {
            String value = OtsEntry.getControllerResult(b.a(""));
            TLog.i(TAG, b.a("") + value);
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 1;
        }
    }

    public static boolean isOpen() {
        boolean result = ControllerUtil.canShow(b.a(""));
        TLog.i(TAG, b.a("") + result);
        return result;
    }

    /**
     * 获取充电次数达到指定次数
     */
    public static boolean canShow() {
        int count = PrefUtil.getKeyInt(LOCKSCREEN_COUNT_DURING_CHARGE, 0);
        int limitCount = getDefaultCount();
        boolean result = count >= limitCount - 1;
        TLog.i(TAG, b.a("") + count + b.a("") + result);
        return result;
    }

    /**
     * 清空充电次数
     */
    public static void clear() {
        TLog.i(TAG, b.a(""));
        PrefUtil.setKey(LOCKSCREEN_COUNT_DURING_CHARGE, 0);
    }

    public static int getSwitchType() {
        return PrefUtil.getKeyBoolean(b.a(""), true) ?
                PrefUtil.getKeyInt(b.a(""), 0) :
                PrefUtil.getKeyInt(FATE_LOCK_SCREEN_TYPE_SP_KEY, 0);
    }
}
