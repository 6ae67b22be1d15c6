package com.daltedex.smartdialer.model;

import android.content.Context;

import com.daltedex.base.tplog.TLog;

/** Holds the app's context for the data models, and logs uncaught exceptions before they go on. */
public class ModelManager {
    private static final String TAG = "ModelManager";
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Sets the models up from a receiver when the app's start has not done it yet. */
    public static void setupEnvironment(Context context) {
        if (sContext == null) {
            initialize(context);
        }
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Puts the logging handler in front of the handler installed now. Called again after a crash
     * SDK installs its own; a handler that is already the logging one is left as it is.
     */
    public static void setupExceptionHandler() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof LoggingHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new LoggingHandler(previous));
    }

    private static class LoggingHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler mNext;

        LoggingHandler(Thread.UncaughtExceptionHandler next) {
            mNext = next;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            TLog.e(TAG, "uncaught exception in [%s]: %s", thread.getName(), ex);
            if (mNext != null) {
                mNext.uncaughtException(thread, ex);
            }
        }
    }
}
