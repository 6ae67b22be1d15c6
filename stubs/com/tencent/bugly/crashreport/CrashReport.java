// Stand-in for Tencent Bugly's CrashReport: nothing is uploaded; a caught exception is written to the log.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {
    public static void postCatchedException(Throwable t) {
        Log.w("CrashReport", "caught exception", t);
    }
}
