package com.daltedex.smartdialer.commercial.ots;

import android.content.Context;

import com.daltedex.smartdialer.usage.StatRecorder;

import java.util.HashMap;
import java.util.Map;

/** Records the events that may show an out-of-app ad of a traffic unit. */
public class EventHandler {
    public static final String PATH_OTS_EVENT = "path_ots_event";
    private final int mTu;
    private final int mTimeout;

    public EventHandler(int tu, int timeout) {
        mTu = tu;
        mTimeout = timeout;
    }

    public void onEvent(Context context) {
        Map<String, Object> values = new HashMap<>();
        values.put("tu", mTu);
        values.put("timeout", mTimeout);
        StatRecorder.record(PATH_OTS_EVENT, values);
    }
}
