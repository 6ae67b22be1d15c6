/*
 * Times how long a page stays open: pageStart stamps the current time in milliseconds, and pageEnd
 * logs the elapsed whole seconds and records them with the page class's simple name through
 * StatRecorder.
 */
package com.daltedex.smartdialer.v6.ringtone;

import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.elrobex.night.b;

import java.util.HashMap;

public class PageTimeUtil {
    private final String TAG = this.getClass().getSimpleName();
    private long mStartSeconds = 0;
    private String page;

    public PageTimeUtil(Class pageClass) {
        page = pageClass.getSimpleName();
    }
    public void pageStart() {
        mStartSeconds = System.currentTimeMillis();
        TLog.i(TAG, b.a("") + mStartSeconds);
    }

    public void pageEnd() {
        // Zero marks that no span is open, so an end without a start, or a second end, records
        // nothing.
        if (mStartSeconds == 0) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(b.a(""), page);
        int spanSeconds = (int)((System.currentTimeMillis() - mStartSeconds) / 1000);
        params.put(b.a(""), spanSeconds);
        TLog.i(TAG, b.a(""), spanSeconds);
        TLog.i(TAG, b.a(""), params);
        StatRecorder.record(b.a(""), params);
        mStartSeconds = 0;
    }
}
