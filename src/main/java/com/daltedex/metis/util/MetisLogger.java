package com.daltedex.metis.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Metis's log: prints only when the host app is debuggable.
 */
public class MetisLogger {

    private static boolean sDebug = false;

    public static void setDebug(Context context) {
        sDebug = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
