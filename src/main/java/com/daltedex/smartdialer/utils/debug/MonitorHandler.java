package com.daltedex.smartdialer.utils.debug;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * The main-thread block monitor: when the setting "block_monitor" is on, every message of the main
 * thread that takes longer than BLOCK_MILLIS is logged.
 */
public class MonitorHandler {
    private static final String TAG = "MonitorHandler";
    public static final String KEY_BLOCK_MONITOR = "block_monitor";
    private static final long BLOCK_MILLIS = 1000;
    private static final MonitorHandler sInst = new MonitorHandler();

    private Context mContext;
    private boolean mStarted;

    public static MonitorHandler getInst() {
        return sInst;
    }

    public void initialize(Context context) {
        mContext = context;
    }

    /** Starts the monitor once the setting is on; does nothing before initialize or once started. */
    public synchronized void checkStart() {
        if (mContext == null || mStarted || !PrefUtil.getKeyBoolean(KEY_BLOCK_MONITOR, false)) {
            return;
        }
        mStarted = true;
        Looper.getMainLooper().setMessageLogging(new Printer() {
            private long mStart;

            @Override
            public void println(String x) {
                if (x.startsWith(">>>>>")) {
                    mStart = SystemClock.uptimeMillis();
                } else if (x.startsWith("<<<<<")) {
                    long took = SystemClock.uptimeMillis() - mStart;
                    if (took > BLOCK_MILLIS) {
                        TLog.w(TAG, "main thread blocked %d ms: %s", took, x);
                    }
                }
            }
        });
    }
}
