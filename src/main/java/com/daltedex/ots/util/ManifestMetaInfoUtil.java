package com.daltedex.ots.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.elrobex.night.b;

public class ManifestMetaInfoUtil {

    public static int getTuPrefix(Context context) {
        return (int) getInfoFromManifest(context, b.a(""));
    }

    private static Object getInfoFromManifest(Context context, String key) {
        Object value = null;
        try {
            ApplicationInfo info = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);

            value = info.metaData.get(key);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }


    public static String getStatPath(Context context) {
        return String.valueOf(getInfoFromManifest(context, b.a("")));
    }

    public static String getStatUsageType(Context context) {
        return String.valueOf(getInfoFromManifest(context, b.a("")));
    }

    public static String getEdenActiveCode(Context context) {
        return String.valueOf(getInfoFromManifest(context, b.a("")));
    }

    public static String getHomeUrl(Context context) {
        return String.valueOf(getInfoFromManifest(context, b.a("")));
    }

    public static String getLockUrl(Context context) {
        return String.valueOf(getInfoFromManifest(context, b.a("")));
    }
}
