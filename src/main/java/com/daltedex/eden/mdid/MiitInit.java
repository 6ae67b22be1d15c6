package com.daltedex.eden.mdid;

import android.content.Context;
import android.util.Log;

class MiitInit {
    private static final String TAG = "MiitInit";

    /** Loads the OAID SDK with the app, so that a build without it is known before the first request. */
    static void initOnApplication(Context context) {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper", true, context.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "no OAID SDK: " + e);
        }
    }
}
