/*
 * Tracks per-channel lock state in PrefUtil under keys formed from a prefix plus the channel id;
 * recordChannelUnLockTime stores the time that isLockChanner compares with the interval from
 * Controller.
 */
package com.daltedex.module_callershow.util;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;

public class UnlockUtil {

    public static final String UNLOCK_PREFIX = "unlock_prefix";

    //无需解锁
    public static final int NO_NEED_LOCK = 0;
    //永久解锁
    public static final int FOREVER_UNLOCK = 100;

    public static String TAG = "UnlockUtil";

    public static void recordChannelUnLockTime(int channelId){
        PrefUtil.setKey(UNLOCK_PREFIX + channelId, System.currentTimeMillis());
    }

    public static boolean isLockChanner(int channelId){
        int unLockDays = Controller.getUnLockInterval();

        TLog.i(TAG, "unLockDay : " + unLockDays);

        if(unLockDays == NO_NEED_LOCK){
            return false;
        }else if(unLockDays == FOREVER_UNLOCK){
            //看过则永久解锁
            boolean isShow = PrefUtil.getKeyBoolean("TT_AD_SHOWN_TAG_PREFIX" + channelId,true);
            return  isShow;
        }else{
            long lastShowTime = PrefUtil.getKeyLong(UNLOCK_PREFIX + channelId,0);
            TLog.i(TAG, "lastTime : " + lastShowTime);
            // unLockDays * 24L forces long arithmetic: 30 days is 2,592,000,000 ms, beyond the int
            // range; with no record, lastShowTime 0 makes the gap huge, so the channel reports
            // locked.
            if(System.currentTimeMillis() - lastShowTime < unLockDays * 24L * 3600 * 1000){
                return false;
            }else{
                return true;
            }
        }
    }

    //当天没看过铃声插屏则返回true
    public static boolean isRingLock(int channelId){
        long tmpTime = PrefUtil.getKeyLong("RING_UNLOCK_TIEM_" + channelId, 0);
        if(System.currentTimeMillis() - tmpTime >= 86400000L){
            return true;
        }else{
            return false;
        }
    }
}
