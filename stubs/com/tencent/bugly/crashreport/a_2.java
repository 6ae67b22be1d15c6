// Stand-in for Tencent Bugly's CrashReport under its obfuscated name: there is no crash service here, so
// the settings are taken and dropped, and a caught exception is written to the log.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;

public class a_2 {
    // postCatchedException
    public static void a(Throwable t) {
        CrashReport.postCatchedException(t);
    }

    // initCrashReport
    public static void a(Context context, String appId, boolean debug) {
    }

    // setUserId
    public static void a(String userId) {
    }

    // setAppVersion
    public static void b(Context context, String version) {
    }

    // setAppChannel
    public static void c(Context context, String channel) {
    }

    // CrashHandleCallback: extra data for a crash report
    public abstract static class a {
        public abstract Map onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack);

        public abstract byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack);
    }

    // UserStrategy
    public static class b {
        public b(Context context) {
        }

        // setUploadProcess
        public void a(boolean uploadProcess) {
        }

        // setCrashHandleCallback
        public void a(a callback) {
        }
    }
}
