package com.daltedex.smartdialer.utils;

import java.util.ArrayList;

public class NetworkUtil {
    /** The addresses of the app's WS2 proxies: the app has none, so requests go out directly. */
    public static ArrayList<String> getWS2ProxyAddress() {
        return new ArrayList<>();
    }
}
