package com.daltedex.dialer.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elrobex.night.b;

public class ManifestMetaInfoUtil {
    public static String getActionPluginPrefix(Context ctx) {
        String action = "";
        try {
            ApplicationInfo app = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = app.metaData;
            action = metaData.getString(b.a(""));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return b.a("");
        }
        return action;
    }

    public static String getCategoryPluginPrefix(Context ctx) {
        String action = "";
        try {
            ApplicationInfo app = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = app.metaData;
            action = metaData.getString(b.a(""));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return b.a("");
        }
        return action;
    }
}
