package com.daltedex.module_callershow.commercial;

import com.daltedex.dialer.base.pref.PrefUtil;

import java.util.List;

/**
 * The caller show's unlock count: a reward ad grants a number of uses (pref_ttdraw_count); each
 * use takes one, and when none are left the next one asks for an ad again.
 */
public class CommercialUtil {
    public static final String TAG = "CommercialUtil";
    private static final String PREF_TTDRAW_COUNT = "pref_ttdraw_count";

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static void reduceTTDrawAdCount() {
        int count = PrefUtil.getKeyInt(PREF_TTDRAW_COUNT, 0);
        if (count > 0) {
            PrefUtil.setKey(PREF_TTDRAW_COUNT, count - 1);
        }
    }

    /**
     * Whether the next use needs a reward ad first.
     */
    public static boolean checkToTTDrawAdClick() {
        return PrefUtil.getKeyInt(PREF_TTDRAW_COUNT, 0) <= 0;
    }
}
