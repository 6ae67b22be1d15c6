package com.daltedex.lottery.usage;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Map;

/**
 * The lottery's statistics: records under the lottery's path, or a path given, through the app's
 * {@link StatRecorder}. An event goes in its values under {@link #KEY_EVENT}.
 */
public class LotteryStatRecorder {
    public static final String PATH_LOTTERY = b.a("");
    private static final String KEY_EVENT = "event";

    public static void record(String key, Object value) {
        StatRecorder.record(PATH_LOTTERY, key, value);
    }

    public static void record(String path, String key, Object value) {
        StatRecorder.record(path, key, value);
    }

    public static void recordEvent(String event) {
        recordEvent(PATH_LOTTERY, event, new HashMap<>());
    }

    public static void recordEvent(String path, String event) {
        recordEvent(path, event, new HashMap<>());
    }

    public static void recordEvent(String event, Map<String, Object> values) {
        recordEvent(PATH_LOTTERY, event, values);
    }

    public static void recordEvent(String path, String event, Map<String, Object> values) {
        Map<String, Object> record = new HashMap<>(values);
        record.put(KEY_EVENT, event);
        StatRecorder.record(path, record);
    }
}
