package com.daltedex.lottery;

import com.elrobex.night.b;

/**
 * The coin centre's switches, read from the app's controller values ({@link LotteryEntry#getControllerValue}).
 */
public class LotteryEzalterUtil {
    public static boolean isCoinTabLoginEnable() {
        return isOn(b.a(""));
    }

    public static boolean isCoinsDetailEnable() {
        return isOn(b.a(""));
    }

    public static boolean isGuafenEnable() {
        return isOn(b.a(""));
    }

    private static boolean isOn(String key) {
        return b.a("").equals(LotteryEntry.getControllerValue(key));
    }
}
