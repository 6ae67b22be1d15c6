package com.daltedex.ads.naga;

/**
 * The video of a native ad.
 */
public class Media {

    public final String videoUrl;

    public Media(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
