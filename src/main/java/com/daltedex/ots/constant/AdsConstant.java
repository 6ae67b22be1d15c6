package com.daltedex.ots.constant;

import android.text.TextUtils;

import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.util.ManifestMetaInfoUtil;
import com.elrobex.night.b;

public class AdsConstant {

    private static final String PACKAGE_NAME_BATTERY = b.a(
            "");
    private static final String PACKAGE_NAME_CAT_PLAY = b.a(
            "");
    private static final String PACKAGE_NAME_EYE_FILTER = b.a(
            "");
    private static final String PACKAGE_NAME_SKIN = b.a(
            "");
    private static final String PACKAGE_NAME_WALLPAPER = b.a(
            "");
    private static final String PACKAGE_NAME_RINGTONE = b.a(
            "");
    public static final int MATRIX_FATE_TU_PREFIX =
            ManifestMetaInfoUtil.getTuPrefix(OtsEntry.getAppContext());
    private static final int TYPE_FULLSCREEN = getFullScreenTU();

    public static final int TU_LOCKSCREEN_ALLIANCE_STRAM = MATRIX_FATE_TU_PREFIX + 772;
    public static final int TU_FEEDS_LOCKSCREEN_BRAND_AD = MATRIX_FATE_TU_PREFIX + 720;

    public static final int TYPE_WAKEUP_TU = getTypeWakeupTU();
    public static final int TYPE_WAKEUP_STREAM_TU = MATRIX_FATE_TU_PREFIX + 771;

    public static final int TYPE_OTS_HOME_WEB_VIDEO_AD = MATRIX_FATE_TU_PREFIX + 767;

    public static final int TYPE_OTS_HOME_BACK_FULL_VIDEO_AD = MATRIX_FATE_TU_PREFIX + 625;

    public static final int TYPE_HANGUP_STREAM = MATRIX_FATE_TU_PREFIX + 770;
    public static final int TYPE_HANGUP_REWARD = MATRIX_FATE_TU_PREFIX + 769;
    /** The app's receivers ask for the hang-up ad under this name: the hang-up stream. */
    public static final int TYPE_HANGUP_NATIVE_ADS = TYPE_HANGUP_STREAM;

    public static final int TYPE_NETWORK_TU = getNetworkTU();
    public static final int TYPE_NET_SPEED_TU = getNetSpeedTU();

    public static final int TYPE_INSTALL_REWARD = MATRIX_FATE_TU_PREFIX + 633;
    public static final int TYPE_INSTALL_STREAM = MATRIX_FATE_TU_PREFIX + 631;

    public static final int TYPE_CLEAN_CACHE_STREAM = getCleanCacheTu();
    public static final int TYPE_CLEAN_CACHE_REWARD = getCleanCacheRewardTu();
    public static final int TYPE_FAST_OPEN_STREAM = getFastOpenTu();
    public static final int TYPE_FAST_OPEN_REWARD = getFastOpenRewardTu();

    public static int checkVideoChange(int defaultValue) {
        if (b.a("").equals(OtsEntry.getControllerResult(
                b.a("")))) {
            return TYPE_FULLSCREEN;
        }
        return defaultValue;
    }

    private static int getFullScreenTU() {
        int type = MATRIX_FATE_TU_PREFIX + 632;
        String pkgName = OtsEntry.getAppContext().getPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            if (PACKAGE_NAME_RINGTONE.equals(pkgName)) {
                type = MATRIX_FATE_TU_PREFIX + 5;
            } else if (PACKAGE_NAME_WALLPAPER.equals(pkgName)) {
                type = MATRIX_FATE_TU_PREFIX + 816;
            }
        }
        return type;
    }

    private static int getTypeWakeupTU() {
        int type = MATRIX_FATE_TU_PREFIX + 909;
        String pkgName = OtsEntry.getAppContext().getPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            if (PACKAGE_NAME_BATTERY.equals(pkgName) || PACKAGE_NAME_CAT_PLAY.equals(pkgName)
                    || PACKAGE_NAME_SKIN.equals(pkgName)) {
                type = MATRIX_FATE_TU_PREFIX + 772;
            }
        }
        return type;
    }

    private static int getNetworkTU() {
        int type = MATRIX_FATE_TU_PREFIX + 904;
        String pkgName = OtsEntry.getAppContext().getPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            if (PACKAGE_NAME_BATTERY.equals(pkgName) || PACKAGE_NAME_CAT_PLAY.equals(pkgName)
                    || PACKAGE_NAME_EYE_FILTER.equals(pkgName)
                    || PACKAGE_NAME_SKIN.equals(pkgName)) {
                type = MATRIX_FATE_TU_PREFIX + 766;
            }
        }
        return type;
    }

    private static int getNetSpeedTU() {
        int type = MATRIX_FATE_TU_PREFIX + 908;
        String pkgName = OtsEntry.getAppContext().getPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            if (PACKAGE_NAME_BATTERY.equals(pkgName) || PACKAGE_NAME_CAT_PLAY.equals(pkgName)
                    || PACKAGE_NAME_SKIN.equals(pkgName)) {
                type = MATRIX_FATE_TU_PREFIX + 768;
            }
        }
        return type;
    }

    private static int getFastOpenTu() {
        int type = MATRIX_FATE_TU_PREFIX + 816;
        String pkgName = OtsEntry.getAppContext().getPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            if (PACKAGE_NAME_WALLPAPER.equals(pkgName)) {
                type = MATRIX_FATE_TU_PREFIX + 771;
            }
        }
        return type;
    }

    private static int getFastOpenRewardTu() {
        int type = MATRIX_FATE_TU_PREFIX + 602;
        String pkgName = OtsEntry.getAppContext().getPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            if (PACKAGE_NAME_WALLPAPER.equals(pkgName)) {
                type = MATRIX_FATE_TU_PREFIX + 909;
            }
        }
        return type;
    }

    private static int getCleanCacheTu() {
        int type = MATRIX_FATE_TU_PREFIX + 603;
        String pkgName = OtsEntry.getAppContext().getPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            if (PACKAGE_NAME_WALLPAPER.equals(pkgName)) {
                type = MATRIX_FATE_TU_PREFIX + 771;
            }
        }
        return type;
    }

    private static int getCleanCacheRewardTu() {
        int type = MATRIX_FATE_TU_PREFIX + 601;
        String pkgName = OtsEntry.getAppContext().getPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            if (PACKAGE_NAME_WALLPAPER.equals(pkgName)) {
                type = MATRIX_FATE_TU_PREFIX + 909;
            }
        }
        return type;
    }

}
