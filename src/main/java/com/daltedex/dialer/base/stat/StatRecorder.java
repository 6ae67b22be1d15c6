package com.daltedex.dialer.base.stat;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.usage.AbsUsageAssist;
import com.daltedex.usage.UsageRecorder;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's statistics: each record is a path (the feature) with its values, kept as a usage record of
 * the app's usage type ({@link UsageRecorder}) and sent to the server the app's requests go to.
 */
public class StatRecorder {
    private static final String KEY_EVENT = "event";
    private static String sUsageType;

    public static void initialize(String usageType, AbsUsageAssist assist, boolean isGoogleChannel) {
        sUsageType = usageType;
        UsageRecorder.initialize(assist,
                BaseUtil.getAdapter().getRequestConfigBuilder().build().getBaseUrl());
    }

    public static void record(String path, String key, Object value) {
        Map<String, Object> values = new HashMap<>();
        values.put(key, value);
        record(path, values);
    }

    public static void record(String path, Map<String, ?> values) {
        UsageRecorder.record(sUsageType, path, values);
    }

    public static void recordEvent(String path, String event) {
        record(path, KEY_EVENT, event);
    }

    public static void recordWithType(String type, String path, Map<String, ?> values) {
        UsageRecorder.record(type, path, values);
    }

    /** Sends the records made so far now, off the main thread. */
    public static void realTimeSend() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                UsageRecorder.send();
            }
        }, BackgroundExecutor.ThreadType.NETWORK);
    }
}
