package com.daltedex.dialer.base.baseutil.net;

import okhttp3.ConnectionPool;

/** The one OkHttp connection pool the app's HTTP clients share. */
public class SharedOkHttpConnectPool {
    private static final ConnectionPool POOL = new ConnectionPool();

    public static ConnectionPool getInst() {
        return POOL;
    }
}
