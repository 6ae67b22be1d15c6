/*
 * Reads remotely controlled settings by key from
 * CommercialManager.CommercialWrapper.getControlResult and turns them into flags, counts and
 * intervals. Any value that is missing or cannot be parsed falls back to a fixed default: 0 for
 * the counts and the full-ad interval, 1 for the unlock interval, 3 for the draw settings and 60
 * minutes in isTimeValid. isTimeValid also stores a per-key timestamp in preferences to limit how
 * often it returns true.
 */
package com.daltedex.module_callershow.util;

import android.text.TextUtils;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.commercial.CommercialManager;

public class Controller {
    public static final String VALUE_CLOSED = "closed";
    public static final String VALUE_SHOW = "show";

    public static final String EXPERIMENT_FULL_AD_INTERVAL = "callershow_full_ad_interval"; // 全屏广告间隔（秒）
    public static final String EXPERIMENT_FULL_AD_COUNT = "callershow_full_ad_count"; // 全屏广告展示次数
    public static final String EXPERIMENT_DRAW_START = "callershow_draw_start"; // 抽奖实验
    public static final String EXPERIMENT_DRAW_INTERVAL = "callershow_draw_interval"; // 抽奖实验
    public static final String EXPERIMENT_CALLSHOW_REWARD_COUNT = "callershow_reward_count"; // 激励广告展示次数
    public static final String EXPERIMENT_CALLERSHOW_AD_NEW = "callershow_ad_new_style"; // 新版广告策略
    public static final String EXPERIMENT_REWARD_CONTROLLER = "unlock_reward_controller"; // 激励广告总控
    public static final String EXPERIMENT_UNLOCK_INTERVAL = "set_callershow_effective_duration"; // 来电秀有效时长


    /**
     * True only when the control value is exactly "show"; any other value, including "closed" or
     * empty, gives false.
     */
    public static boolean isShow(String experimentKey) {
        String control = CommercialManager.CommercialWrapper.getControlResult(experimentKey);
        return !TextUtils.isEmpty(control) && control.equals(VALUE_SHOW);
    }

    public static int getFullADCount() {
        int count = 0;
        try {
            count = Integer.valueOf(CommercialManager.CommercialWrapper.getControlResult(EXPERIMENT_FULL_AD_COUNT));
        } catch (Exception ignore) {
        }
        return count;
    }

    public static int getFullADInterval() {
        int count = 0;
        try {
            // The control value is in seconds and is returned in milliseconds, so "30" gives
            // 30000.
            count = Integer.valueOf(CommercialManager.CommercialWrapper.getControlResult(EXPERIMENT_FULL_AD_INTERVAL)) * 1000;
        } catch (Exception ignore) {
        }
        return count;
    }

    public static int getRewardCount() {
        int count = 0;
        String result = CommercialManager.CommercialWrapper.getControlResult(EXPERIMENT_CALLSHOW_REWARD_COUNT);
        try {
            count = Integer.parseInt(result);
        } catch (Exception ignore) {
        }
        return count;
    }

    public static int getUnLockInterval() {
        int count = 1;
        String result = CommercialManager.CommercialWrapper.getControlResult(EXPERIMENT_UNLOCK_INTERVAL);
        try {
            count = Integer.parseInt(result);
        } catch (Exception ignore) {
        }
        return count;
    }

    /**
     * 时间控制
     */
    public static boolean isTimeValid(String key) {
        String value = CommercialManager.CommercialWrapper.getControlResult(key);
        int minute = 60;
        try {
            minute = Integer.parseInt(value);
        } catch (Exception ignore) {
        }
        long timeStamp = PrefUtil.getKeyLong("time_check_pre" + key, 0L);
        if (System.currentTimeMillis() - timeStamp > minute * 60 * 1000) {
            PrefUtil.setKey("time_check_pre" + key, System.currentTimeMillis());
            return true;
        } else {
            return false;
        }
    }

    public static int getDrawInterval() {
        int count = 3; // 默认3次
        try {
            count = Integer.valueOf(CommercialManager.CommercialWrapper.getControlResult(EXPERIMENT_DRAW_INTERVAL));
        } catch (Exception ignore) {
        }
        return count;
    }

    public static int getDrawStart() {
        int count = 3; // 默认3个
        try {
            count = Integer.valueOf(CommercialManager.CommercialWrapper.getControlResult(EXPERIMENT_DRAW_START));
        } catch (Exception ignore) {
        }
        return count;
    }
}
