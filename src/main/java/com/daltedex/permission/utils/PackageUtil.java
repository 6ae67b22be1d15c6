package com.daltedex.permission.utils;

import android.content.pm.PackageManager;

import com.daltedex.dialer.base.baseutil.BaseUtil;

public class PackageUtil {

    public static final String OPPO_PERMISSION_SETTING_PACKAGE_NAMES = "com.oppo.safe";
    public static final String OPPO_COLOROS_PERMISSION_SETTING_PACKAGE_NAMES = "com.coloros.safecenter";
    public static final String OPPO_2_0_PERMISSION_SETTING_PACKAGE_NAMES = "com.color.safecenter";
    public static final String SAMSUNG_PERMISSION_SETTINGS_PACKAGE_NAMES = "com.samsung.android.sm";

    public static boolean isPackageInstalled(String packageName) {
        try {
            BaseUtil.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
