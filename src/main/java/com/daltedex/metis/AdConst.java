package com.daltedex.metis;

import com.elrobex.night.b;

public interface AdConst {
    int PLATFORM_ID_DAVINCI = 1;
    int PLATFORM_ID_TOUTIAO = 107;
    int PLATFORM_ID_BAIDU = 100;
    int PLATFORM_ID_TENCENT = 101;
    int PLATFORM_ID_NAGA = 118;

    int TYPE_IMAGE = 0;
    int TYPE_VIDEO = 1;

    String NATIVE = b.a("");
    String REWARD = b.a("");

    String FULLSCREEN = b.a("");
    String DRAW = b.a("");
    String EXPRESS = b.a("");

    String SPLASH = b.a("");
    String BANNER = b.a("");
    String INTERSTITIAL = b.a("");
    String UNIFIED = b.a("");
}
