package com.daltedex.smartdialer.retrofit;

/** The app's Retrofit services, on the base layer's client and server. */
public class NetHandler {

    public static <S> S createService(Class<S> serviceClass) {
        return com.daltedex.dialer.base.baseutil.net.NetHandler.createService(serviceClass);
    }
}
