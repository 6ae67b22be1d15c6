package com.daltedex.smartdialer.utils;

import android.app.Application;
import android.content.Context;

public class ProcessUtil {
    /** "main" for the app's main process, else the part after ':' of the process name (e.g. "remote"). */
    public static String getCurrentProcessShortName(Context context) {
        String name = Application.getProcessName();
        if (name == null || context == null || name.equals(context.getPackageName())) {
            return "main";
        }
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(colon + 1) : name;
    }
}
