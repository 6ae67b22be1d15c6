package com.daltedex.lottery.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.elrobex.night.b;

import java.lang.reflect.Method;

public class NetworkManager {
    private static ConnectivityManager getConnManager(Context context) {
        return (ConnectivityManager) context.getSystemService(b.a(""));
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(b.a(""));
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getConnManager(context).getActiveNetworkInfo();
        return networkInfo != null ? networkInfo.isConnected() : false;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getConnManager(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null ? networkInfo.isConnected() : false;
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(b.a(""));
        return wifiManager != null ? wifiManager.isWifiEnabled() : false;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo networkInfo = getConnManager(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null ? networkInfo.isAvailable() : false;
    }

    public static void toggleGprs(Context context, boolean enable) throws Exception {
        TelephonyManager dataManager = getTelephonyManager(context);
        String methodName = b.a("");
        Class c = dataManager.getClass();
        try {
            Method onMethod = c.getMethod(methodName, boolean.class);
            onMethod.invoke(dataManager, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void toggleMobileData(Context context, boolean enable) {
        ConnectivityManager telephonyService = (ConnectivityManager) context.getSystemService(b.a(""));

        try {
            Method setDataEnabled = telephonyService.getClass().getDeclaredMethod(b.a(""), boolean.class);
            setDataEnabled.invoke(telephonyService, enable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean toggleWiFi(Context context, boolean enable) {
        return ((WifiManager) context.getSystemService(b.a(""))).setWifiEnabled(enable);
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(), b.a(""), 0) == 1;
    }

    public static void toggleAirplaneMode(Context context, boolean isEnable) {
        Settings.System.putInt(context.getContentResolver(), b.a(""), isEnable ? 1 : 0);

        Intent intent = new Intent(b.a(""));
        intent.putExtra(b.a(""), isEnable);
        context.sendBroadcast(intent);
    }

    public static boolean isMobileEnabled(Context context) {
        try {
            Method method = ConnectivityManager.class.getDeclaredMethod(b.a(""));
            method.setAccessible(true);
            return (Boolean) method.invoke((ConnectivityManager) context.getSystemService(b.a("")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(b.a(""));
        int simState = telephonyManager.getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        Log.d(b.a(""), result ? b.a("") : b.a(""));
        return result;
    }
}
