// Stand-in for Pangle (TT) ad SDK's TTImage: an ad image by URL.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
}
