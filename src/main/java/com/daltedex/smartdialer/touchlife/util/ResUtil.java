package com.daltedex.smartdialer.touchlife.util;

import com.daltedex.smartdialer.TPApplication;

/** The app's resources, read through the application context. */
public class ResUtil {
    public static String getString(int resId) {
        return TPApplication.getAppContext().getString(resId);
    }
}
