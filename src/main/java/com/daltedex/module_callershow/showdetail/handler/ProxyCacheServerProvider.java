package com.daltedex.module_callershow.showdetail.handler;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Holds the one video proxy cache of the process; close shuts it down until it is asked for again.
 */
public class ProxyCacheServerProvider {
    private static HttpProxyCacheServer sProxy;

    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (sProxy == null) {
            sProxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return sProxy;
    }

    public static synchronized void close() {
        if (sProxy != null) {
            sProxy.shutdown();
            sProxy = null;
        }
    }
}
