package com.daltedex.ots.util;

import android.text.TextUtils;

import com.daltedex.ots.OtsEntry;
import com.elrobex.night.b;

public class ControllerUtil {
    public static int getIntResult(String controllerKey) {
        int result = 0;
        String r = OtsEntry.getControllerResult(controllerKey);
        if (TextUtils.isEmpty(r)) {
            return result;
        }
        try {
            return Integer.valueOf(r);
        } catch (NumberFormatException ex) {
            return result;
        }
    }

    /**
     * @param controllerKey 控制器名字
     */
    public static boolean canShow(String controllerKey) {
        if (TextUtils.isEmpty(controllerKey)) {
            return true;
        }
        String result = OtsEntry.getControllerResult(controllerKey);

        return b.a("").equals(result);
    }

    /**
     * @param controllerKey 控制器名字
     */
    public static boolean isHalf(String controllerKey) {
        if (TextUtils.isEmpty(controllerKey)) {
            return true;
        }
        String result = OtsEntry.getControllerResult(controllerKey);
        return  b.a("").equals(result);
    }

}
