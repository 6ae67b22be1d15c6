// Stand-in for the internal auto-track library's page tracer (obfuscated name): when the app goes to the
// background it records how long the page in front stayed there.
package com.cloud.autotrack.tracer;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private final d mCallback;
    private long mFrontTime;

    a_2(d callback) {
        mCallback = callback;
    }

    // the app came to the front with this activity
    public void a(WeakReference<Activity> activity) {
        mFrontTime = mCallback.getTimeStamp();
    }

    // the app went to the background from this activity
    public void b(WeakReference<Activity> activity) {
        Activity a = activity == null ? null : activity.get();
        Map<String, String> extra = new HashMap<>();
        extra.put("page", a == null ? "" : a.getClass().getName());
        extra.put("session", mCallback.getSessionID());
        extra.put("duration", String.valueOf(mCallback.getTimeStamp() - mFrontTime));
        mCallback.onUsageRecord("autotrack", "page_stay", extra);
    }
}
