package com.daltedex.metis.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.view.View;

import com.elrobex.night.b;

import java.lang.reflect.Method;
import java.util.List;

public class MetisUtil {

    /**
     * 获得设备是否被锁定
     */
    public static boolean isDeviceLocked(Context context) {
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(b.a(""));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                return keyguardManager.isKeyguardLocked();
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isKeyguardSecure(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(b.a(""));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
                && keyguardManager != null) {
            return keyguardManager.isKeyguardSecure();
        }
        return false;
    }

    @SuppressWarnings({"deprecation", "RedundantSuppression"})
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(b.a(""));
        if (pm != null) {
            return pm.isScreenOn();
        }
        return false;
    }

    @SuppressWarnings({"deprecation", "RedundantSuppression"})
    public static boolean isScreenStateOn(Context context) {
        try {
            PowerManager manager = (PowerManager) context.getSystemService(b.a(""));
            Class c = PowerManager.class;
            Method m = c.getMethod(b.a(""));
            return (boolean) m.invoke(manager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isViewShown(View view) {
        if (view != null) {
            return view.isShown();
        } else {
            return false;
        }
    }

    public static boolean isUSBConnected(Context context) {
        try {
            Intent intent = context.getApplicationContext().registerReceiver(null, new IntentFilter(b.a("")));
            if (null == intent) {
                return false;
            }
            final int plugged = intent.getIntExtra(b.a(""), -1);
            if (plugged == BatteryManager.BATTERY_PLUGGED_AC
                    || plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                return true;
            } else {
                return false;
            }
        } catch (final RuntimeException e) {
            return false;
        }
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(b.a(""))).getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    /**
     *  根据进程名判断进程类型
     * @param processName 进程名字
     * @return 进程类型标记，进程名为空时返回null
     */
    public static String judgeMainProcess(String processName) {
        String processType = null;
        if (processName != null) {
            if(processName.contains(b.a("")))
                processType =  b.a("");
            else{
                processType = b.a("");
            }
        }
        return processType;
    }

    /**
     *  将list的toString结果去掉指定字符和空格
     */
    public static String getItemsFormList(List list) {
        if(list != null) {
            return list.toString().replace(b.a(""), "").replace(b.a(""), "").replace(" ", "");
        } else {
            return null;
        }
    }
}
