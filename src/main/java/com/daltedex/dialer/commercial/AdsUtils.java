package com.daltedex.dialer.commercial;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.ADListener;
import com.daltedex.ads.platform.Platform;
import com.daltedex.ads.platform.Platforms;
import com.daltedex.metis.AdConst;

/**
 * Facts about an AD (its platform, its icon) and the splash ad of a platform.
 */
public class AdsUtils {

    /** The platform id (AdConst.PLATFORM_ID_*) the ad came from, 0 when unknown. */
    public static int getPlatform(AD ad) {
        if (ad == null || ad.getRequestMsg() == null) {
            return 0;
        }
        return ad.getRequestMsg().platform;
    }

    public static boolean isTouTiaoAd(AD ad) {
        return getPlatform(ad) == AdConst.PLATFORM_ID_TOUTIAO;
    }

    /** The ad's icon URL; the icon view shows only when there is one. */
    public static String getAdIcon(ImageView iconView, AD ad) {
        String icon = ad == null ? null : ad.getIconUrl();
        if (iconView != null) {
            iconView.setVisibility(TextUtils.isEmpty(icon) ? View.GONE : View.VISIBLE);
        }
        return icon;
    }

    /** Shows the platform's splash ad for the zone in the container; an error when none is installed. */
    public static void splash(Context context, ViewGroup container, int platform, String zoneId, ADListener listener) {
        Platform p = Platforms.get(platform);
        if (p == null) {
            if (listener != null) {
                listener.onADError("platform " + platform + " not installed");
            }
            return;
        }
        p.getSplashAd(context, container, zoneId, listener);
    }
}
