package com.daltedex.ads.naga;

/**
 * Settings the host app hands to NagaAds.init: its Naga app id.
 */
public final class NagaOptions {

    public final String appId;

    public NagaOptions(String appId) {
        this.appId = appId;
    }
}
