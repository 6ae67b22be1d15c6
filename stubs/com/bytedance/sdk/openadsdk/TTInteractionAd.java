// Stand-in for Pangle (TT) ad SDK's TTInteractionAd; the app only tells it apart from the other ad types.
package com.bytedance.sdk.openadsdk;

public interface TTInteractionAd {
    int getInteractionType();
}
