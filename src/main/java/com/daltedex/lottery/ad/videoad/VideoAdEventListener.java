/*
 * Declares a single-method callback that receives an EventVideoAd object.
 */
package com.daltedex.lottery.ad.videoad;

public interface VideoAdEventListener {
    void onVideoAdEventChanged(EventVideoAd eventVideoAd);
}
