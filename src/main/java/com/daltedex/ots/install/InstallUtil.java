package com.daltedex.ots.install;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.elrobex.night.b;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;

public class InstallUtil {
    public static final String TAG = b.a("");
    public static final int COUNTDOWN_TIME = 5;
    private static DecimalFormat dfs;

    public static DecimalFormat format(String pattern) {
        if (dfs == null) {
            dfs = new DecimalFormat();
        }
        dfs.setRoundingMode(RoundingMode.FLOOR);
        dfs.applyPattern(pattern);
        return dfs;
    }

    public static int getCacheSize() {
        Random random = new Random();
        return random.nextInt(30) + 100;
    }

    public static AppModel getAppInfo(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            TLog.e(TAG, applicationInfo.toString());
            AppModel appModel = new AppModel();
            String appName = applicationInfo.loadLabel(context.getPackageManager()).toString();
            Drawable appIcon = applicationInfo.loadIcon(context.getPackageManager());
            appModel.appName = appName;
            appModel.iconDrawable = appIcon;
            return appModel;
        } catch (Exception e) {
            TLog.e(TAG, e.toString());
        }
        return null;
    }
}
