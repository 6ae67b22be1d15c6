package com.daltedex.ots.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.elrobex.night.b;

public class AppListUtil {
    public static final String TAOBAO = b.a("");

    public static boolean isAppInstalled(Context context, String strPackageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(strPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        } catch (RuntimeException ex) {
            //do nothing
        }
        return null != packageInfo;
    }

    public static synchronized Drawable getAppIcon(Context context) {
        Context app = context.getApplicationContext();
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = app.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return packageManager.getApplicationIcon(applicationInfo);
    }

}
