package com.daltedex.dialer.commercial.adbase.util;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.daltedex.ads.platform.AD;
import com.daltedex.dialer.commercial.AdsUtils;
import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.metis.AdConst;

public class AdUtils {

    /** Ads are shown to everyone but VIP users. */
    public static boolean isAdOpen() {
        return !VIP.sIsVip;
    }

    /** Marks the ad with its platform's badge (one colour each); hidden for an unknown platform. */
    public static void setAdPlatformIcon(AD ad, ImageView view) {
        if (view == null) {
            return;
        }
        int color;
        switch (AdsUtils.getPlatform(ad)) {
            case AdConst.PLATFORM_ID_TOUTIAO:
                color = 0xFF2D6BE4;
                break;
            case AdConst.PLATFORM_ID_TENCENT:
                color = 0xFF1AAD19;
                break;
            case AdConst.PLATFORM_ID_BAIDU:
                color = 0xFFDE3E2B;
                break;
            case AdConst.PLATFORM_ID_NAGA:
                color = 0xFFF5A623;
                break;
            default:
                view.setVisibility(View.GONE);
                return;
        }
        view.setImageDrawable(new ColorDrawable(color));
        view.setVisibility(View.VISIBLE);
    }
}
