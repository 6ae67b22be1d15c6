package com.daltedex.permission.oppo;

import android.os.Build;

import com.elrobex.night.b;

public class OppoCategoryUtil {

    public static boolean needShowFrozen() {
        if(openBatteryPageByDirectStartByModel() && Build.MANUFACTURER.equalsIgnoreCase(b.a("")))
            return true;
        return false;
    }

    public static boolean openBatteryPageByDirectStartByModel() {
        String model = Build.MODEL;
        if (model.equals(b.a(""))
                || model.equals(b.a(""))
                || model.equals(b.a(""))
                || model.equals(b.a(""))
                || model.equals(b.a(""))
                || model.equals(b.a(""))
                || model.equals(b.a(""))
                || model.equals(b.a(""))
                || model.equals(b.a(""))
                || model.equals(b.a(""))
                || model.equals(b.a(""))
                || model.equals(b.a(""))
                || model.equals(b.a(""))) {
            return true;
        }
        return false;
    }
}
