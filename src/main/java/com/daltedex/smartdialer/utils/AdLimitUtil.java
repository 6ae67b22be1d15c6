package com.daltedex.smartdialer.utils;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.Controller;
import com.daltedex.smartdialer.commercial.AdsConstant;

/**
 * Counts the shows and clicks of the out-of-app (OTS) ads within the limit period the server sets
 * ("ad_limit_duration", in minutes; 24 hours when unset).
 */
public class AdLimitUtil {
    public static final String KEY_AD_LIMIT_DURATION = "ad_limit_duration";
    private static final long DEFAULT_DURATION_MINUTES = 24 * 60;
    private static volatile long sDurationMillis = DEFAULT_DURATION_MINUTES * 60 * 1000;

    public static void fetchAdDuration() {
        long minutes;
        try {
            minutes = Long.parseLong(Controller.getInst().getResult(KEY_AD_LIMIT_DURATION));
        } catch (NumberFormatException e) {
            minutes = DEFAULT_DURATION_MINUTES;
        }
        sDurationMillis = minutes * 60 * 1000;
    }

    public static boolean isOtsTu(int tu) {
        return tu == AdsConstant.TYPE_OTS_NEW_USER_EXIT_TU;
    }

    public static void onAdShow(int tu, int platform) {
        count("ad_limit_show_" + tu);
    }

    public static void onAdClick(int tu, int platform) {
        count("ad_limit_click_" + tu);
    }

    /** Adds one to a count; a count older than the period starts again from one. */
    private static synchronized void count(String key) {
        long now = System.currentTimeMillis();
        long start = PrefUtil.getKeyLong(key + "_start", 0L);
        int count = PrefUtil.getKeyInt(key, 0);
        if (now - start > sDurationMillis) {
            start = now;
            count = 0;
        }
        PrefUtil.setKey(key + "_start", start);
        PrefUtil.setKey(key, count + 1);
    }
}
