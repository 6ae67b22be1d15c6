package com.daltedex.dialer.base.attached;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.elrobex.night.b;

import java.util.HashMap;

public class ResourcesUtils {
    private static Resources sDefaultResources;
    private static String sDefaultPkgname;
    private static HashMap<Integer, Bitmap> cachedBitmapResources;
    private static HashMap<Integer, Resources> cachedBitmapOwners;

    public static void initialize(Context context) {
        sDefaultResources = context.getResources();
        sDefaultPkgname = context.getPackageName();
    }

    public static boolean isInitialized() {
        return sDefaultResources != null;
    }

    public static void deinitialize() {
        clearCachableBitmapResources();
        sDefaultResources = null;
        sDefaultPkgname = null;
    }

    @SuppressLint("UseSparseArrays")
    public static synchronized Bitmap getCachableBitmapResource(Resources resources,
                                                                int resId) {
        if (ResourcesUtils.cachedBitmapResources == null) {
            ResourcesUtils.cachedBitmapResources = new HashMap<Integer, Bitmap>();
            ResourcesUtils.cachedBitmapOwners = new HashMap<Integer, Resources>();
        }
        Bitmap ret;
        if (ResourcesUtils.cachedBitmapResources.containsKey(resId)
                && ResourcesUtils.cachedBitmapOwners.get(resId) == resources) {
            ret = ResourcesUtils.cachedBitmapResources.get(resId);
        } else {
            ret = createBitmapFromReources(resources, resId);
            ResourcesUtils.cachedBitmapResources.put(resId, ret);
            ResourcesUtils.cachedBitmapOwners.put(resId, resources);
        }
        return ret;
    }

    public static Bitmap createBitmapFromReources(Resources resources, int resId) {
        return BitmapFactory.decodeResource(resources, resId);
    }

    private static synchronized void clearCachableBitmapResources() {
        if (cachedBitmapResources != null) {
            cachedBitmapResources.clear();
            cachedBitmapResources = null;
            cachedBitmapOwners = null;
        }
    }

    private static int getResId(Resources resources, String packageName, String name) {
        int resourceId = 0;
        if (!TextUtils.isEmpty(name) && resources != null) {
            name = ResourcesUtils.regularAt(name);
            resourceId = resources.getIdentifier(packageName + b.a("VA==") + name,
                    null, null);
        }
        return resourceId;
    }

    private static int getDefaultResId(String name) {
        return getResId(sDefaultResources, sDefaultPkgname, name);
    }

    public static String getResString(Resources resources, String packageName, String name) {
        int resId = getResId(resources, packageName, name);
        if (resId > 0) {
            return resources.getString(resId);
        }

        resId = getDefaultResId(name);
        if (resId > 0) {
            return sDefaultResources.getString(resId);
        }

        return name;
    }

    private static String regularAt(String str) {
        if (str == null) {
            return "";
        }

        int offset = 0;
        if (str.startsWith(b.a("Lko="))) {
            offset = 2;
        } else if (str.startsWith(b.a("Lg=="))) {
            offset = 1;
        }

        return str.substring(offset);
    }
}
