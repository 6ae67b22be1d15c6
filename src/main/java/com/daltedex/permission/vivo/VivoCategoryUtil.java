package com.daltedex.permission.vivo;

import android.os.Build;

import com.daltedex.permission.utils.OSUtil;
import com.elrobex.night.b;

public class VivoCategoryUtil {
    public static boolean needCallPhone() {
        if (!OSUtil.isVivo()) {
            return false;
        }
        if (Build.MODEL.contains(b.a(""))) {
            return true;
        }
        if (Build.MODEL.contains(b.a(""))) {
            return true;
        }

        return false;
    }
}
