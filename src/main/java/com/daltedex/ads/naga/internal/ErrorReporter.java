package com.daltedex.ads.naga.internal;

import android.util.Log;

/**
 * Records the SDK's errors in the log.
 */
public class ErrorReporter {

    private static final String TAG = "NagaError";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public static void report(String where, Throwable e) {
        Log.w(TAG, where, e);
    }

    public void report(AdError error, Object ad) {
        Log.w(TAG, error + " " + ad);
    }
}
