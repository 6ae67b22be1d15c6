/*
 * Static wrappers that pass a resource id to CallerEntry.getColor or CallerEntry.getDrawable and
 * return the result unchanged.
 */
package com.daltedex.module_callershow.util;

import android.graphics.drawable.Drawable;

import com.daltedex.module_callershow.CallerEntry;

/**
 * 方便读取颜色和图片资源
 */

public class SkinUtils {

    public static int getColor(int id) {
        return CallerEntry.getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return CallerEntry.getDrawable(id);
    }
}
