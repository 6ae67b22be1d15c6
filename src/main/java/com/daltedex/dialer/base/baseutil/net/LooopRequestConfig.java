package com.daltedex.dialer.base.baseutil.net;

/** An HTTP proxy (the app's tunnel) that the net layer's requests go through while it is enabled. */
public class LooopRequestConfig {
    final boolean enable;
    final String ip;
    final int port;

    public LooopRequestConfig(boolean enable, String ip, int port) {
        this.enable = enable;
        this.ip = ip;
        this.port = port;
    }
}
