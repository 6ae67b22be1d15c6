package com.daltedex.smartdialer.usage;

import java.util.Map;

/** The app's statistics, kept by the base layer's recorder. */
public class StatRecorder {
    /** The path of the records that name only a key. */
    public static final String PATH_APP = "path_national_ringtone";

    public static void record(String path, Map<String, ?> values) {
        com.daltedex.dialer.base.stat.StatRecorder.record(path, values);
    }

    public static void record(String path, String key, Object value) {
        com.daltedex.dialer.base.stat.StatRecorder.record(path, key, value);
    }

    public static void record(String key, Object value) {
        record(PATH_APP, key, value);
    }

    public static void realTimeSend() {
        com.daltedex.dialer.base.stat.StatRecorder.realTimeSend();
    }
}
