package com.daltedex.ads.naga.internal;

/**
 * What an ad shows: texts, images, an optional video and the reward.
 */
public class AdCreative {
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String videoUrl;
    public AdTemplate template;
}
