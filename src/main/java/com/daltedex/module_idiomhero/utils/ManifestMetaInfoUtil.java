/*
 * Reads values from the application's manifest meta-data by key. Every public getter delegates to
 * getInfoFromManifest with a key from b.a; getTuPrefix casts the raw value to Integer, while the
 * other getters convert it with String.valueOf.
 */
package com.daltedex.module_idiomhero.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.elrobex.night.b;

public class ManifestMetaInfoUtil {
    public static int getTuPrefix(Context context) {
        // The cast throws ClassCastException if the stored value is not an Integer, and unboxing a
        // null result (missing key or failed lookup) throws NullPointerException.
        return (Integer) getInfoFromManifest(context, b.a(""));
    }

    private static Object getInfoFromManifest(Context context, String metaName) {
        try {
            // GET_META_DATA is required for metaData to be filled in; when the manifest declares
            // no meta-data at all, metaData itself is null.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.get(metaName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only when the package lookup throws NameNotFoundException.
        return null;
    }

    public static String getAdGateVersion(Context context) {
        // String.valueOf turns a missing value into the text "null" rather than a null reference,
        // so these String getters never return null.
        return String.valueOf(getInfoFromManifest(context, b.a("")));
    }

    public static String getAdGateAppName(Context context) {
        return String.valueOf(getInfoFromManifest(context, b.a("")));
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

    public static String getUpdatePackageName(Context context) {
        return String.valueOf(getInfoFromManifest(context, b.a("")));
    }

    public static String getBuglyVersion(Context context) {
        return String.valueOf(getInfoFromManifest(context, b.a("")));
    }
}
