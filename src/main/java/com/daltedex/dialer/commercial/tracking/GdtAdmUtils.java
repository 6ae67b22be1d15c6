package com.daltedex.dialer.commercial.tracking;

import com.elrobex.night.b;
import com.qq.e.ads.nativ.NativeMediaADData;

public class GdtAdmUtils {
    static Adm getAdm(Object nativeAd) {
        if (nativeAd instanceof NativeMediaADData) {
            return getAdm((NativeMediaADData) nativeAd);
        }
        return null;
    }

    private static Adm getAdm(NativeMediaADData nativeAd) {
        return new Adm.Builder()
                .format(b.a(""))
                .title(nativeAd.getTitle())
                .description(nativeAd.getDesc())
                .icon(nativeAd.getIconUrl())
                .image(nativeAd.getImgUrl())
                .images(nativeAd.getImgList())
                .convType(nativeAd.isAPP() ? 2 : 0)
                .ext(getExt(nativeAd))
                .build();
    }

    private static Object getExt(Object nativeAd) {
        return null;
    }
}
