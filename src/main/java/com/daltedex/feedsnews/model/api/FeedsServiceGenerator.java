package com.daltedex.feedsnews.model.api;

import com.daltedex.dialer.base.baseutil.net.NetHandler;

/**
 * Makes the Retrofit services of the feeds server.
 */
public class FeedsServiceGenerator {
    private static final FeedsServiceGenerator sInstance = new FeedsServiceGenerator();

    public static FeedsServiceGenerator getInstance() {
        return sInstance;
    }

    public <S> S createService(Class<S> serviceClass) {
        return NetHandler.createService(serviceClass);
    }
}
