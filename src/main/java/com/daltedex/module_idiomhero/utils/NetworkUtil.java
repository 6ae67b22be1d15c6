package com.daltedex.module_idiomhero.utils;

import android.content.Context;

/**
 * The base layer's network check under the name the game screens call.
 */
public class NetworkUtil extends com.daltedex.dialer.base.advertisement.util.NetworkUtil {

    public static boolean isConnected(Context context) {
        return isNetworkAvailable();
    }
}
