/*
 * Times a playback span in the same way: playStart stamps the time and optionally an id, and
 * playEnd records the elapsed whole seconds, plus the id when it is non-empty, through
 * StatRecorder, then clears both fields.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.elrobex.night.b;

import java.util.HashMap;

public class PlayTimeUtil {
    private final String TAG = this.getClass().getSimpleName();
    private long mStartSeconds = 0;
    private String id;

    public void playStart(String id) {
        this.id = id;
        mStartSeconds = System.currentTimeMillis();
        TLog.i(TAG, b.a("") + mStartSeconds);
    }

    /**
     * Keeps any id left from an earlier playStart(String) that playEnd has not yet cleared.
     */
    public void playStart() {
        mStartSeconds = System.currentTimeMillis();
        TLog.i(TAG, b.a("") + mStartSeconds);
    }

    public void playEnd() {
        if (mStartSeconds == 0) {
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(id)) {
            params.put(b.a(""), id);
        }
        // Integer division truncates, so 1999 ms is recorded as 1 second.
        int spanSeconds = (int)((System.currentTimeMillis() - mStartSeconds) / 1000);
        params.put(b.a(""), spanSeconds);
        TLog.i(TAG, b.a(""), spanSeconds);
        TLog.i(TAG, b.a(""), params);
        StatRecorder.record(params);
        mStartSeconds = 0;
        id = null;
    }
}
