package com.daltedex.ots.lockscreen.baidu;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.ots.OtsEntry;
import com.elrobex.night.b;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LockscreenBaiduLimitUtil {
    public static final String TAG = b.a("");
    public static final String SAME_CLICK_TIME = b.a("");
    public static final String TOTAL_CLICK_TIME = b.a("");
    public static final String SAME_CLICK_TREATMENT = b.a("");
    public static final String TOTAL_CLICK_TREATMENT = b.a("");
    public static final String ACTION_REFRESH = b.a("");
    public static final String ACTION_NATIVE = b.a("");
    public static final String ACTION_SHUTDOWN = b.a("");
    public static final String ACTION_NONE = null;

    public static String getBaiduLockscreenSetting(String sid, String key) {
        return sid + b.a("") + key;
    }

    public static void saveUrlClick(String url) {
        checkInfoDate();
        String clickRecordInfoString = PrefUtil.getKeyString(b.a(""), "");
        JSONObject clickRecordInfo;

        if (TextUtils.isEmpty(clickRecordInfoString)) {
            clickRecordInfo = new JSONObject();
        } else {
            clickRecordInfo = JSONObject.parseObject(clickRecordInfoString);
        }

        int value = clickRecordInfo.containsKey(url) ? clickRecordInfo.getInteger(url) : 0;
        value++;
        clickRecordInfo.put(url, value);

        int totalClick = PrefUtil.getKeyInt(b.a(""), 0);
        totalClick++;

        PrefUtil.setKey(b.a(""), totalClick);
        PrefUtil.setKey(b.a(""), clickRecordInfo.toJSONString());
        saveLimitState(value, totalClick);

        TLog.i(TAG, b.a("") + value +
                b.a("") + totalClick);
    }

    public static String getCurrentLockscreenAction() {
        if (baiduLockscreenRollback()) {
            return "";
        }

        checkInfoDate();
        String action = "";

        if (PrefUtil.getKeyBoolean(b.a(""), false)) {
            action = PrefUtil.getKeyString(getBaiduLockscreenSetting(getCurrentSid(), TOTAL_CLICK_TREATMENT), ACTION_SHUTDOWN);
        } else if (PrefUtil.getKeyBoolean(b.a(""), false)) {
            action = PrefUtil.getKeyString(getBaiduLockscreenSetting(getCurrentSid(), SAME_CLICK_TREATMENT), ACTION_SHUTDOWN);
        }
        TLog.i(TAG, b.a("") + action);
        return action;
    }

    public static boolean baiduLockscreenRollback() {
        return b.a("").equals(OtsEntry.getControllerResult(b.a("")));
    }

    private static void saveLimitState(int value, int totalClick) {
        int sameMode = PrefUtil.getKeyInt(getBaiduLockscreenSetting(getCurrentSid(), SAME_CLICK_TIME), 0);
        int totalMode = PrefUtil.getKeyInt(getBaiduLockscreenSetting(getCurrentSid(), TOTAL_CLICK_TIME), 0);
        if (sameMode != 0 && value >= sameMode) {
            PrefUtil.setKey(b.a(""), true);
        }

        if (totalMode != 0 && totalClick >= totalMode) {
            PrefUtil.setKey(b.a(""), true);
        }
    }

    private static void checkInfoDate() {
        String clickRecordInfoString = PrefUtil.getKeyString(b.a(""), "");
        JSONObject clickRecordInfo;
        if (TextUtils.isEmpty(clickRecordInfoString)) {
            clickRecordInfo = new JSONObject();
        } else {
            clickRecordInfo = JSONObject.parseObject(clickRecordInfoString);
        }

        String todayDate = getDate(System.currentTimeMillis());

        if (!clickRecordInfo.containsKey(b.a(""))) {
            clickRecordInfo.clear();
            clickRecordInfo.put(b.a(""), todayDate);
            PrefUtil.setKey(b.a(""), 0);
            PrefUtil.setKey(b.a(""), clickRecordInfo.toJSONString());
            PrefUtil.setKey(b.a(""), false);
            PrefUtil.setKey(b.a(""), false);
            TLog.i(TAG, b.a(""));
        } else if (!TextUtils.equals(clickRecordInfo.getString(b.a("")), todayDate)) {
            clickRecordInfo.clear();
            clickRecordInfo.put(b.a(""), todayDate);
            PrefUtil.setKey(b.a(""), 0);
            PrefUtil.setKey(b.a(""), clickRecordInfo.toJSONString());
            PrefUtil.setKey(b.a(""), false);
            PrefUtil.setKey(b.a(""), false);
            TLog.i(TAG, b.a(""));
        }
    }

    public static String getDate(long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat(b.a("")); // 设置日期格式
        return sdf.format(new Date(timeMillis));
    }

    public static boolean isLockscreenBaiduUrlAd(String url) {
        if (baiduLockscreenRollback()) {
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean result = !url.contains(b.a(""));
        TLog.i(TAG, b.a("") + result);
        return result;
    }

    private static String getCurrentSid() {
        return LockScreenWebViewUtil.getBaiDuUrlSid(LockScreenWebViewUtil.url);
    }

    public static String getBaiDuUrlSid(String url) {
        return LockScreenWebViewUtil.getBaiDuUrlSid(url);
    }
}
