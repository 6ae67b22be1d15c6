package com.daltedex.ads.naga.internal;

/**
 * What an ad shows: texts, images, an optional video, the landing page and the reward.
 */
public class AdCreative {
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String videoUrl;
    public String landingUrl;
    public AdTemplate template;
}
