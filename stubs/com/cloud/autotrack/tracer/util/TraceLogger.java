// Stand-in for the internal auto-track library's TraceLogger: writes to the log.
package com.cloud.autotrack.tracer.util;

import android.util.Log;

public class TraceLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
