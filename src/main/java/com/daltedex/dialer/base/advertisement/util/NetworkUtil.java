package com.daltedex.dialer.base.advertisement.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daltedex.dialer.base.baseutil.BaseUtil;

import java.util.ArrayList;

public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) BaseUtil.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The app's proxies for its web requests. */
    public static ArrayList<String> getWS2ProxyAddress() {
        return BaseUtil.getAdapter().getWS2ProxyAddress();
    }
}
