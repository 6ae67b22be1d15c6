package com.daltedex.smartdialer.usage;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's statistics: the base layer's records ({@link com.daltedex.dialer.base.stat.StatRecorder}), and the
 * ringtone screens' events, one path a part of the app.
 */
public class StatRecorder extends com.daltedex.dialer.base.stat.StatRecorder {
    private static final String KEY_EVENT = "event";
    /** The path of records that name none: the app's own. */
    public static final String PATH_RINGTONE = "path_national_ringtone";
    public static final String PATH_RINGTONE_CORE = "path_ringtone_core";
    public static final String PATH_RINGTONE_CATEGORY = "path_ringtone_category";
    public static final String PATH_RINGTONE_DAILY_RECOMMEND = "path_ringtone_daily_recommend";
    public static final String PATH_RINGTONE_PLAYER = "path_ringtone_player";
    public static final String PATH_RINGTONE_TAB_ME = "path_ringtone_tab_me";

    public static void record(Map<String, ?> values) {
        record(PATH_RINGTONE, values);
    }

    public static void record(String key, Object value) {
        record(PATH_RINGTONE, key, value);
    }

    public static void recordEvent(String event) {
        recordEvent(PATH_RINGTONE, event);
    }

    public static void recordEvent(String event, Map<String, ?> values) {
        record(PATH_RINGTONE, withEvent(event, values));
    }

    public static void recordEvent(String path, String event, Map<String, ?> values) {
        record(path, withEvent(event, values));
    }

    public static void recordRingToneCore(String event) {
        recordEvent(PATH_RINGTONE_CORE, event);
    }

    public static void recordRingToneCore(String event, Map<String, ?> values) {
        record(PATH_RINGTONE_CORE, withEvent(event, values));
    }

    public static void recordRingToneCategory(String event) {
        recordEvent(PATH_RINGTONE_CATEGORY, event);
    }

    public static void recordRingToneCategory(String event, Map<String, ?> values) {
        record(PATH_RINGTONE_CATEGORY, withEvent(event, values));
    }

    public static void recordRingToneDailyRecommend(String event) {
        recordEvent(PATH_RINGTONE_DAILY_RECOMMEND, event);
    }

    public static void recordRingToneDailyRecommend(String event, Map<String, ?> values) {
        record(PATH_RINGTONE_DAILY_RECOMMEND, withEvent(event, values));
    }

    public static void recordRingTonePlayer(String event) {
        recordEvent(PATH_RINGTONE_PLAYER, event);
    }

    public static void recordRingTonePlayer(String event, Map<String, ?> values) {
        record(PATH_RINGTONE_PLAYER, withEvent(event, values));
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
