/*
 * Enforces a per-day cap on allowed reward showings, with the cap taken from
 * Controller.getRewardCount and 0 meaning no cap. The day's date and count are kept in
 * preferences. Every call that returns true records one more use, so callers should ask only when
 * they are about to show one.
 */
package com.daltedex.module_callershow.util;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RewardAdUtil {

    public static String TAG = "RewardAdUtil";
    private static String TT_REWARD_COUNT_PREF = "tt_reward_count_pref";
    private static String TT_REWARD_TIME_PREF = "tt_reward_time_pref";

    /**
     * Date in the device's default time zone, so the daily count resets at local midnight.
     */
    private static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    private static int getRewardCount() {
        return PrefUtil.getKeyInt(TT_REWARD_COUNT_PREF, 0);
    }

    private static String getRewardTime() {
        return PrefUtil.getKeyString(TT_REWARD_TIME_PREF, "");
    }

    public static boolean isAllowTTReward() {

        int maxCount = Controller.getRewardCount();  //服务端设置上限
        TLog.i(TAG, "服务端设置的激励视频上限 : " + maxCount);

        // A cap of 0 allows every request and leaves the stored count and date untouched.
        if (maxCount == 0) {
            return true;
        } else {

            int rewardCount = getRewardCount(); //记录的次数
            String rewardTime = getRewardTime(); //记录的日期
            String nowDate = getStringDate(); // 今日
            TLog.i(TAG, "记录日期 : " + rewardTime + "  记录次数 ：" + rewardCount + "  今日 ：" + nowDate);
            // The first call on a new date counts itself as use 1. With a cap of 3, the first
            // three calls that day return true and the fourth finds count 3, not below 3, and
            // returns false.
            if (!nowDate.equals(rewardTime)) {
                PrefUtil.setKey(TT_REWARD_COUNT_PREF, 1);
                PrefUtil.setKey(TT_REWARD_TIME_PREF, nowDate);
                TLog.i(TAG, "新的一天");
                return true;
            } else if(rewardCount < maxCount){
                int count = rewardCount + 1;
                PrefUtil.setKey(TT_REWARD_COUNT_PREF, count);
                PrefUtil.setKey(TT_REWARD_TIME_PREF, nowDate);
                TLog.i(TAG, "新次数 ：" + count);
                return true;
            } else {
                TLog.i(TAG, "超出展示上限");
                return false;
            }
        }
    }
}
