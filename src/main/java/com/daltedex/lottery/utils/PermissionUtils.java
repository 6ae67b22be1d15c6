package com.daltedex.lottery.utils;

import android.content.Context;
import android.os.Build;

import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.permission.checker.PermissionListener;
import com.daltedex.permission.checker.PermissionUtil;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Map;

public class PermissionUtils {
    public static boolean isApplyPermission() {
        boolean result = PermissionUtil.isPermissionGranted(b.a(""))
                && PermissionUtil.isPermissionGranted(b.a(""));
        Map<String, Object> map = new HashMap<>();
        map.put(b.a(""), result);
        LotteryStatRecorder.recordEvent(b.a(""), map);
        return result;
    }

    public static void requestPermission(Context context, PermissionListener permissionListener) {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtil.requestPermission(new String[]{b.a(""), b.a("")}
                    , permissionListener);
        } else {
            LotteryNotifyUtil.addCalendarEventOrNotify(context);
        }
    }
}
