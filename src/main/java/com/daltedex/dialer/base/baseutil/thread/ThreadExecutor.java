package com.daltedex.dialer.base.baseutil.thread;

/** Runs work on a background thread (the IO pool of {@link BackgroundExecutor}). */
public class ThreadExecutor {
    public static void execute(Runnable runnable) {
        BackgroundExecutor.execute(runnable, BackgroundExecutor.ThreadType.IO);
    }
}
