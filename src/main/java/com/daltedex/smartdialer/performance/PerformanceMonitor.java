package com.daltedex.smartdialer.performance;

import com.daltedex.base.tplog.TLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The times of the app's start-up steps and of its moves between foreground and background, for
 * this launch of the process (identified by its launch id).
 */
public class PerformanceMonitor {
    private static final String TAG = "PerformanceMonitor";
    private static final long sLaunchId = System.currentTimeMillis();
    private static final Map<String, Long> sTimestamps = new LinkedHashMap<>();

    public static long getLaunchId() {
        return sLaunchId;
    }

    public static synchronized void recordTimestamp(String key, long timestamp) {
        sTimestamps.put(key, timestamp);
        TLog.i(TAG, "%s=[%d] launchId=[%d]", key, timestamp, sLaunchId);
    }

    /** Forgets the times recorded before, so that a new launch starts clean. */
    public static synchronized void clearPageEnterTimestamp() {
        sTimestamps.clear();
    }

    public static void onAppForeground() {
        recordTimestamp("appForeground", System.currentTimeMillis());
    }

    public static void onAppBackground() {
        recordTimestamp("appBackground", System.currentTimeMillis());
    }
}
