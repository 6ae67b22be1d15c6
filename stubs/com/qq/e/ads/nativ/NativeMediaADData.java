// Stand-in for Tencent GDT ad SDK's NativeMediaADData (the older native media ad); the app reads its texts.
package com.qq.e.ads.nativ;

import java.util.List;

public interface NativeMediaADData {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    boolean isAPP();
}
