package com.daltedex.permission.utils;

import android.os.Build;

import com.daltedex.permission.utils.floatwindow.RomUtils;

/**
 * Which vendor system the device runs, for the vendor permission pages.
 */
public class OSUtil {

    private static boolean isMiui(String version) {
        return Build.MANUFACTURER.equalsIgnoreCase("xiaomi")
                && version.equalsIgnoreCase(RomUtils.getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isMiuiV5() {
        return isMiui("V5");
    }

    public static boolean isMiuiV6() {
        return isMiui("V6");
    }

    public static boolean isMiuiV7() {
        return isMiui("V7");
    }

    public static boolean isMiuiV8() {
        return isMiui("V8");
    }

    public static boolean isMiuiV9() {
        return isMiui("V9");
    }

    public static boolean isMiuiV10() {
        return isMiui("V10");
    }

    public static boolean isMiuiV11() {
        return isMiui("V11");
    }

    public static boolean isNubioNx569H() {
        return Build.MODEL.equalsIgnoreCase("NX569H");
    }

    public static boolean isJianGuoPro2s() {
        return Build.MANUFACTURER.equalsIgnoreCase("smartisan") && Build.MODEL.toLowerCase().contains("pro 2s");
    }

    public static boolean isSamsungNote3KitKat() {
        return Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.MODEL.startsWith("SM-N900")
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.equalsIgnoreCase("vivo");
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER.equalsIgnoreCase("huawei");
    }
}
