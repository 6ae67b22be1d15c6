/*
 * Detects device makers and one model from Build.MANUFACTURER and Build.MODEL, comparing each
 * case-insensitively with fixed lowercase names.
 */
package com.daltedex.module_callershow.util;

import android.os.Build;

public class BuildInfoUtil {

    public static final String MANUFACTOR_XIAOMI = "xiaomi";
    public static final String MANUFACTOR_VIVO = "vivo";
    public static final String MANUFACTOR_OPPO = "oppo";
    public static final String MANUFACTOR_HUAWEI = "huawei";
    public static final String MODEL_MIX = "mix";

    /**
     * oppo、vivo机型需要特殊处理
     */
    public static boolean needLive() {
        // Gives the same result as isOppo() || isVivo().
        return Build.MANUFACTURER.equalsIgnoreCase(MANUFACTOR_OPPO)
                || Build.MANUFACTURER.equalsIgnoreCase(MANUFACTOR_VIVO);
    }

    public static boolean isXiaomiMix() {
        // Needs both the maker and the whole model string to match, so a model such as "mix 2"
        // does not count.
        return Build.MANUFACTURER.equalsIgnoreCase(MANUFACTOR_XIAOMI) && Build.MODEL.equalsIgnoreCase(MODEL_MIX);
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.equalsIgnoreCase(MANUFACTOR_VIVO);
    }

    public static boolean isOppo() {
        return Build.MANUFACTURER.equalsIgnoreCase(MANUFACTOR_OPPO);
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER.equalsIgnoreCase(MANUFACTOR_HUAWEI);
    }
}
