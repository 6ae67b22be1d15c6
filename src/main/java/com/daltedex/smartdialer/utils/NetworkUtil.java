package com.daltedex.smartdialer.utils;

import java.util.ArrayList;

public class NetworkUtil {
    /** The addresses of the app's WS2 proxies: the app has none, so requests go out directly. */
    public static ArrayList<String> getWS2ProxyAddress() {
        return new ArrayList<>();
    }

    public static boolean isNetworkAvailable() {
        return com.daltedex.dialer.base.advertisement.util.NetworkUtil.isNetworkAvailable();
    }

    /** Whether the app is online over Wi-Fi. */
    public static boolean isWifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) com.daltedex.dialer.base.baseutil.BaseUtil
                .getAppContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
    }
}
