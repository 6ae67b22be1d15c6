package com.daltedex.dialer.base.baseutil.thread;

import android.os.Looper;

public class ThreadUtil {
    /** Runs the work where it is if that is off the main thread, else on a background thread. */
    public static void runInNonUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }
}
