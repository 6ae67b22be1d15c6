package com.daltedex.smartdialer.appkit;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes each crash of the app to crash.log in the app's files folder (with the time and whether the
 * app was in the foreground), then hands it on to the handler that was installed before.
 */
public class CrashReportManager {
    private static final CrashReportManager sInst = new CrashReportManager();
    private volatile boolean mForeground;

    public static CrashReportManager getInst() {
        return sInst;
    }

    public void initialize(Context context) {
        final File log = new File(context.getFilesDir(), "crash.log");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try (PrintWriter out = new PrintWriter(new FileWriter(log, true))) {
                    out.printf("%d thread=[%s] foreground=[%b]%n", System.currentTimeMillis(), thread.getName(), mForeground);
                    ex.printStackTrace(out);
                } catch (Exception ignored) {
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    public void onAppForeground() {
        mForeground = true;
    }

    public void onAppBackground() {
        mForeground = false;
    }
}
