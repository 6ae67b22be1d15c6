package com.daltedex.dialer.commercial.util;

import com.daltedex.dialer.base.pref.PrefUtil;

import java.util.List;

/**
 * The draw-ad unlock count ("pref_ttdraw_count"): a reward video sets it, each set caller show
 * uses one, and at zero the user must watch an ad again.
 */
public class CommercialUtil {

    public static final String PREF_TTDRAW_COUNT = "pref_ttdraw_count";

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static void reduceTTDrawAdCount() {
        int count = PrefUtil.getKeyInt(PREF_TTDRAW_COUNT, 0);
        if (count > 0) {
            PrefUtil.setKey(PREF_TTDRAW_COUNT, count - 1);
        }
    }

    public static boolean checkToTTDrawAdClick() {
        return PrefUtil.getKeyInt(PREF_TTDRAW_COUNT, 0) <= 0;
    }
}
