package com.daltedex.smartdialer.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.daltedex.ads.platform.ADListener;
import com.daltedex.ads.platform.Platform;
import com.daltedex.ads.platform.Platforms;

public class AdsUtils {
    /** Shows the splash ad of a zone of an installed platform in the view; an unknown platform is an error. */
    public static void splash(Context context, ViewGroup view, int platform, String zoneId, ADListener listener) {
        Platform impl = Platforms.get(platform);
        if (impl == null) {
            listener.onADError("platform " + platform + " not installed");
            return;
        }
        impl.getSplashAd(context, view, zoneId, listener);
    }
}
