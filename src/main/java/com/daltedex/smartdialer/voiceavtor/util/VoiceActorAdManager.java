/*
 * Stand-in for the banner ads of the hometown pages (an ad service, not rebuilt): a request is
 * answered with no banner.
 */
package com.daltedex.smartdialer.voiceavtor.util;

public class VoiceActorAdManager {
    private static final VoiceActorAdManager sInstance = new VoiceActorAdManager();

    /** Told when a banner is ready; null asks for none. */
    public interface BannerCallback {
        void onBannerReady(Object banner);
    }

    public static VoiceActorAdManager getInstance() {
        return sInstance;
    }

    public void RequestBanner(BannerCallback callback) {
    }
}
