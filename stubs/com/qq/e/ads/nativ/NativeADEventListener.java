// Stand-in for Tencent GDT ad SDK's NativeADEventListener: exposure and clicks of a bound native ad.
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
