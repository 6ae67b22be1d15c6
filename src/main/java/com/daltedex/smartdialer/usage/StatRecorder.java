package com.daltedex.smartdialer.usage;

import java.util.HashMap;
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

    // The ringtone screens' records: events, and events with values, one path a part of the app.
    private static final String KEY_EVENT = "event";
    public static final String PATH_RINGTONE_CORE = "path_ringtone_core";
    public static final String PATH_RINGTONE_CATEGORY = "path_ringtone_category";
    public static final String PATH_RINGTONE_DAILY_RECOMMEND = "path_ringtone_daily_recommend";
    public static final String PATH_RINGTONE_PLAYER = "path_ringtone_player";
    public static final String PATH_RINGTONE_TAB_ME = "path_ringtone_tab_me";

    public static void record(Map<String, ?> values) {
        record(PATH_APP, values);
    }

    public static void recordEvent(String event) {
        recordEvent(PATH_APP, event);
    }

    public static void recordEvent(String path, String event) {
        com.daltedex.dialer.base.stat.StatRecorder.recordEvent(path, event);
    }

    public static void recordEvent(String event, Map<String, ?> values) {
        recordEvent(PATH_APP, event, values);
    }

    public static void recordEvent(String path, String event, Map<String, ?> values) {
        record(path, withEvent(event, values));
    }

    public static void recordRingToneCore(String event) {
        recordEvent(PATH_RINGTONE_CORE, event);
    }

    public static void recordRingToneCore(String event, Map<String, ?> values) {
        recordEvent(PATH_RINGTONE_CORE, event, values);
    }

    public static void recordRingToneCategory(String event) {
        recordEvent(PATH_RINGTONE_CATEGORY, event);
    }

    public static void recordRingToneCategory(String event, Map<String, ?> values) {
        recordEvent(PATH_RINGTONE_CATEGORY, event, values);
    }

    public static void recordRingToneDailyRecommend(String event) {
        recordEvent(PATH_RINGTONE_DAILY_RECOMMEND, event);
    }

    public static void recordRingToneDailyRecommend(String event, Map<String, ?> values) {
        recordEvent(PATH_RINGTONE_DAILY_RECOMMEND, event, values);
    }

    public static void recordRingTonePlayer(String event) {
        recordEvent(PATH_RINGTONE_PLAYER, event);
    }

    public static void recordRingTonePlayer(String event, Map<String, ?> values) {
        recordEvent(PATH_RINGTONE_PLAYER, event, values);
    }

    public static void recordRingToneTabMe(String event) {
        recordEvent(PATH_RINGTONE_TAB_ME, event);
    }

    private static Map<String, Object> withEvent(String event, Map<String, ?> values) {
        Map<String, Object> all = new HashMap<>(values);
        all.put(KEY_EVENT, event);
        return all;
    }
}
