package com.daltedex.smartdialer;

import android.text.TextUtils;

import com.daltedex.smartdialer.utils.EzalterUtil;

/**
 * The server-controlled switches and values of the app (ad switches, intervals, counts), read from
 * the A/B experiment parameters; a parameter the server never set reads as "".
 */
public class Controller {
    public static final String VALUE_SHOW = "show";
    public static final String KEY_CALLERSHOW_TT_REWARD_TIME = "callershow_tt_reward_time";
    private static final Controller sInst = new Controller();

    public static Controller getInst() {
        return sInst;
    }

    public String getResult(String key) {
        return EzalterUtil.getValue(key, "");
    }

    /** True when the switch of that key is "show". */
    public static boolean canShow(String key) {
        return TextUtils.equals(VALUE_SHOW, getInst().getResult(key));
    }

    /** The caller-show reward interval; 0 when unset or not a number. */
    public static int getCallerShowTTRewardTime() {
        try {
            return Integer.parseInt(getInst().getResult(KEY_CALLERSHOW_TT_REWARD_TIME));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
