package com.daltedex.ads.naga.internal;

/**
 * One ad as the Naga server answers it: its creative, its display settings, and the listener
 * that the showing screen reports to.
 */
public class Ad {

    public final String placementId;
    public final AdCreative creative;
    public final AdConfig config;
    public final long expireAt;
    public Object listener;

    public Ad(String placementId, AdCreative creative, AdConfig config, long expireAt) {
        this.placementId = placementId;
        this.creative = creative;
        this.config = config;
        this.expireAt = expireAt;
    }

    public boolean isAvailable() {
        return creative != null && System.currentTimeMillis() < expireAt;
    }
}
