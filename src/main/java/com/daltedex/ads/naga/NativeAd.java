package com.daltedex.ads.naga;

import com.daltedex.ads.naga.internal.Ad;

/**
 * A native (self-rendered) Naga ad: its texts, images and media.
 */
public class NativeAd {

    public final Ad ad;

    public NativeAd(Ad ad) {
        this.ad = ad;
    }

    public boolean isAvailable() {
        return ad.isAvailable();
    }

    public String getTitle() {
        return ad.creative.title;
    }

    public String getDescription() {
        return ad.creative.description;
    }

    public String getIconUrl() {
        return ad.creative.iconUrl;
    }

    public String getImageUrl() {
        return ad.creative.imageUrl;
    }

    /** The ad's video, or null for an image ad. */
    public Media getMedia() {
        return ad.creative.videoUrl == null ? null : new Media(ad.creative.videoUrl);
    }
}
