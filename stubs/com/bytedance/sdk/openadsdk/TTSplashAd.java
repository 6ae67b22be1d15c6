// Stand-in for Pangle (TT) ad SDK's TTSplashAd; the app only tells it apart from the other ad types.
package com.bytedance.sdk.openadsdk;

public interface TTSplashAd {
    int getInteractionType();
}
