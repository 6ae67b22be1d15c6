// Stand-in for Pangle (TT) ad SDK's TTBannerAd; the app only tells it apart from the other ad types.
package com.bytedance.sdk.openadsdk;

public interface TTBannerAd {
    int getInteractionType();
}
