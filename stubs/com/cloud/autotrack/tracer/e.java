// Stand-in for the internal auto-track library's entry (obfuscated name): set up once, it hands out the
// page tracer.
package com.cloud.autotrack.tracer;

import android.app.Application;

public class e {
    private static e sInstance;
    private final a_2 mTracer;

    private e(d callback) {
        mTracer = new a_2(callback);
    }

    // init
    public static synchronized void a(Application application, boolean debug, d callback) {
        if (sInstance == null) {
            sInstance = new e(callback);
        }
    }

    // getInstance
    public static e a() {
        return sInstance;
    }

    // initialised
    public static boolean b() {
        return sInstance != null;
    }

    // the longest background stay that keeps a session; the host's callback keeps the session id here
    public void a(long intervalMs) {
    }

    // the page tracer
    public a_2 c() {
        return mTracer;
    }
}
