/*
 * Works out the content authority of the current home-screen app and asks its provider whether a
 * shortcut titled SHORT_CUT_NAME exists. getLauncherPackageName resolves the home activity's
 * package and caches it, and getAuthority turns that package into a settings authority.
 * hasShortCutIcon builds the query URI from the authority and treats any matching row as proof the
 * shortcut is present.
 */
package com.daltedex.smartdialer.v6.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Checks the launcher's content provider for an existing shortcut of this app.
 * Package-private, only usable from within this package.
 */
class ShortCutJudgeImpl {
    static final String SHORT_CUT_NAME = "蓝光护目镜";
    private static final String LAUNCHER_STR = ".launcher";
    static final String TAG = "ShortCutUtils";
    /**
     * Holds the cached launcher package across calls. A null resolve result returns empty without
     * caching, so the lookup is retried next time. An exception caches the empty string for good.
     */
    private static String sPackageName;

    private static String getLauncherPackageName(Context context) {
        if (sPackageName != null) {
            return sPackageName;
        }
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");

        try {
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo == null || resolveInfo.activityInfo == null) {
                return "";
            }
            sPackageName = resolveInfo.activityInfo.packageName;
        } catch (Exception e) {
            sPackageName = "";
        }
        return sPackageName;
    }

    /**
     * An empty package falls back to the default platform launcher. For example, the package
     * com.example.home gives com.example.home.settings. One specific vendor package gets .launcher
     * inserted before .settings.
     */
    private static String getAuthority(Context context) {
        String launcherPackageName = getLauncherPackageName(context);
        if (TextUtils.isEmpty(launcherPackageName)) {
            launcherPackageName = "com.android.launcher3";
        }
        if (launcherPackageName.equals("com.miui.home")) {
            launcherPackageName = launcherPackageName + LAUNCHER_STR;
        }
        return launcherPackageName + ".settings";
    }

    public static boolean hasShortCutIcon(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        String authority = getAuthority(context);
        Uri uri;
        // One vendor launcher keeps its items under a different table path; every other authority
        // uses the favorites table.
        if (authority.startsWith("com.oppo.launcher")) {
            uri = Uri.parse("content://" + authority + "/singledesktopitems");// oppo
        } else {
            uri = Uri.parse("content://" + authority + "/favorites?notify=true");
        }
        Log.i(TAG, String.format("query content uri: %s", uri.toString()));
        try {
            cursor = resolver.query(uri, new String[] {"title", "iconResource"}, "title=?",
                    new String[] {SHORT_CUT_NAME}, null);
        } catch (SecurityException e) {
            Log.i(TAG, "query crash: " + e.getMessage());
            e.printStackTrace();
        } catch (SQLiteException e) {
            Log.i(TAG, "query crash: " + e.getMessage());
            e.printStackTrace();
            try {
                cursor =
                        resolver.query(uri, new String[] {"title"}, "title=?", new String[] {SHORT_CUT_NAME}, null);
            } catch (Exception ex) {
            }
        } catch (Exception e) {
            Log.i(TAG, "query crash: " + e.getMessage());
            e.printStackTrace();
        }
        if (cursor == null) {
            Log.i(TAG, "cursor is null");
        }
        // A non-null cursor with at least one row means the shortcut exists. The cursor is closed
        // on both paths, and a failed or null query ends in false.
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            return true;
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
