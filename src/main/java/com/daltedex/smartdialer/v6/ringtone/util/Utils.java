package com.daltedex.smartdialer.v6.ringtone.util;

import android.os.Build;

import com.elrobex.night.b;

public class Utils {
    public static boolean isHuaWeiOS() {
        return Build.BRAND.equalsIgnoreCase(b.a("")) || Build.MANUFACTURER.equals(b.a(""));
    }
}
