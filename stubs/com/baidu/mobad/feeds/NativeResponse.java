// Stand-in for Baidu Mobads' NativeResponse: a native feed ad.
package com.baidu.mobad.feeds;

public interface NativeResponse {
    String getBaiduLogoUrl();
}
