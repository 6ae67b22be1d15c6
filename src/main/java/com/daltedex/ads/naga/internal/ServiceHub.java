package com.daltedex.ads.naga.internal;

import com.daltedex.ads.naga.NagaAds;

/**
 * Holds the SDK's shared services, made on first use.
 */
public class ServiceHub {

    private static final ServiceHub INSTANCE = new ServiceHub();
    private ConfigStore configStore;

    public static ServiceHub getInstance() {
        return INSTANCE;
    }

    public synchronized ConfigStore getConfigStore() {
        if (configStore == null) {
            configStore = new ConfigStore(NagaAds.getContext());
        }
        return configStore;
    }
}
