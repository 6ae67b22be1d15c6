package com.daltedex.smartdialer.startup;

import android.text.TextUtils;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.metis.AdConst;
import com.daltedex.smartdialer.Controller;

/**
 * The splash ads of the start: on which platform and zone they come (the server's settings; no
 * zone, no splash ad), and when each traffic unit's splash was last shown.
 */
public class StartupCommercialManager {
    public static final String KEY_SPLASH_PLATFORM = "startup_splash_platform";
    public static final String KEY_SPLASH_ZONE = "startup_splash_zone";
    public static final String KEY_EXPOSED_PREFIX = "startup_ad_exposed_";
    private static final StartupCommercialManager sInstance = new StartupCommercialManager();

    public static StartupCommercialManager getInstance() {
        return sInstance;
    }

    public int getSplashPlatform() {
        String platform = Controller.getInst().getResult(KEY_SPLASH_PLATFORM);
        try {
            return TextUtils.isEmpty(platform) ? AdConst.PLATFORM_ID_NAGA : Integer.parseInt(platform);
        } catch (NumberFormatException e) {
            return AdConst.PLATFORM_ID_NAGA;
        }
    }

    public String getSplashZoneId() {
        return Controller.getInst().getResult(KEY_SPLASH_ZONE);
    }

    public void onExposed(int trafficUnitId) {
        PrefUtil.setKey(KEY_EXPOSED_PREFIX + trafficUnitId, System.currentTimeMillis());
    }
}
