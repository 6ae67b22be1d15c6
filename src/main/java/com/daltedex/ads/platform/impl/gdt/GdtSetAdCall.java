package com.daltedex.ads.platform.impl.gdt;

/**
 * A screen that asks for GDT reward videos: it hands the listener of the videos made for it, and
 * says whether they load (cache) as soon as they are made.
 */
public interface GdtSetAdCall {
    AbsGdtRewardAdCall getRewardCall();

    boolean isPrefetchLoadAd();
}
