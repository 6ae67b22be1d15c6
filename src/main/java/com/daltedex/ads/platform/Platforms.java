package com.daltedex.ads.platform;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.ads.naga.NagaAds;
import com.daltedex.ads.naga.NagaOptions;
import com.daltedex.ads.platform.impl.baidu.BaiduPlatform;
import com.daltedex.ads.platform.impl.gdt.GdtPlatform;
import com.daltedex.ads.platform.impl.naga.NagaPlatform;
import com.daltedex.ads.platform.impl.tt.TTPlatform;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.metis.AbsMetisAssist;
import com.daltedex.metis.AdConst;
import com.daltedex.metis.Metis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The installed ad platforms, by platform id (AdConst.PLATFORM_ID_*): Naga, TT, GDT and Baidu,
 * asked in that order. install() starts them and Metis, which watches their ads.
 */
public class Platforms {

    private static final Map<Integer, Platform> sPlatforms = new LinkedHashMap<>();

    /**
     * @param ids the app's id on each platform that differs from the default, as
     *            "platformId: appId" entries separated by commas; may be null
     */
    public static synchronized void install(Context context, String ids) {
        Context app = context.getApplicationContext();
        Map<Integer, String> appIds = parseIds(ids);
        String nagaId = appIds.get(AdConst.PLATFORM_ID_NAGA);
        NagaAds.init(app, new NagaOptions(nagaId));
        sPlatforms.put(AdConst.PLATFORM_ID_NAGA, new NagaPlatform(nagaId));
        sPlatforms.put(AdConst.PLATFORM_ID_TOUTIAO, new TTPlatform());
        sPlatforms.put(AdConst.PLATFORM_ID_TENCENT, new GdtPlatform());
        sPlatforms.put(AdConst.PLATFORM_ID_BAIDU, new BaiduPlatform());
        if (app instanceof Application && Metis.mApplication == null) {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String launcherName = launcher == null || launcher.getComponent() == null ? null : launcher.getComponent().getClassName();
            try {
                Metis.getInstance().init((Application) app, launcherName, new AbsMetisAssist() {
                    @Override
                    public void onStatisticRecord(String statisticId, String message, Map<String, Object> map) {
                        map.put("event", message);
                        StatRecorder.record(statisticId, map);
                    }
                });
            } catch (RuntimeException e) {
                // Metis asks for system services by hidden (empty) names; the ads run unwatched.
                Log.w("Platforms", "Metis not started", e);
            }
        }
    }

    static Map<Integer, String> parseIds(String ids) {
        Map<Integer, String> result = new HashMap<>();
        if (TextUtils.isEmpty(ids)) {
            return result;
        }
        for (String entry : ids.split(",")) {
            int colon = entry.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            try {
                result.put(Integer.parseInt(entry.substring(0, colon).trim()), entry.substring(colon + 1).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    public static synchronized Platform get(int platformId) {
        return sPlatforms.get(platformId);
    }

    /** The installed platforms' ids, in install order. */
    public static synchronized List<Integer> getPlatformIds() {
        return new ArrayList<>(sPlatforms.keySet());
    }
}
