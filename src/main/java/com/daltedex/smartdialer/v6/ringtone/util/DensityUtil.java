package com.daltedex.smartdialer.v6.ringtone.util;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/** Sizes in dp to pixels on this screen. */
public class DensityUtil {

    public static int dp2px(float dp) {
        return Math.round(dp * BaseUtil.getAppContext().getResources().getDisplayMetrics().density);
    }
}
