package com.daltedex.ots.present;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.ots.OtsEntry;
import com.elrobex.night.b;

import java.util.Random;

public class PresentUtil {

    public static final String TAG = b.a("");

    public static final int COUNTDOWN_TIME = 3;


    public static void checkScanData() {
        if (System.currentTimeMillis() - PrefUtil.getKeyLong(b.a(""), 0) > 30 * 60 * 1000) {
            Random random = new Random();
            int total = random.nextInt(5) + 5;
            int for_write = random.nextInt(2048) + 100;
            int onProcess = random.nextInt(2048) + 100;
            int lowMem = random.nextInt(2048) + 100;
            PrefUtil.setKey(b.a(""), total);
            PrefUtil.setKey(b.a(""), for_write);
            PrefUtil.setKey(b.a(""), onProcess);
            PrefUtil.setKey(b.a(""), lowMem);
            PrefUtil.setKey(b.a(""), for_write + onProcess + lowMem);
        }
    }

    public static boolean isUsbPresent() {
        IntentFilter filter = new IntentFilter(b.a(""));
        Intent batteryStatus = null;
        try {
            batteryStatus = OtsEntry.getAppContext().registerReceiver(null, filter);
        } catch (Exception ignored) {

        }
        if (batteryStatus == null) {
            return false;
        }
        int plugged = -1;
        if (batteryStatus != null) {
            plugged = batteryStatus.getIntExtra(b.a(""), -1);
        }
        return plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == 5;
    }

    public static boolean isOpenFirst() {
        String controllerResult = OtsEntry.getControllerResult(b.a(""));
        return b.a("").equals(controllerResult);
    }

    public static int getEachShowCount() {
        String controllerResult = OtsEntry.getControllerResult(b.a(""));
        int count = 2;
        try {
            count = Integer.parseInt(controllerResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
}
