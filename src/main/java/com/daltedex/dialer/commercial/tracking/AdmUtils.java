package com.daltedex.dialer.commercial.tracking;

import com.daltedex.metis.AdConst;

/**
 * Reads an exposed ad's markup with the reader of its platform.
 */
class AdmUtils {
    static Adm getAdm(int platformId, Object ad) {
        switch (platformId) {
            case AdConst.PLATFORM_ID_TOUTIAO:
                return TTAdmUtils.getAdm(ad);
            case AdConst.PLATFORM_ID_TENCENT:
                return GdtAdmUtils.getAdm(ad);
            default:
                return null;
        }
    }
}
