package com.daltedex.dialer.base.ubt;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.cloud.autotrack.tracer.a_2;
import com.cloud.autotrack.tracer.d;
import com.cloud.autotrack.tracer.e;
import com.daltedex.dialer.base.AppUtils;
import com.daltedex.dialer.base.advertisement.util.MD5Util;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.usage.UsageRecorder;
import com.elrobex.night.b;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TracerWrapper {
    private static final long MAX_ALLOWABLE_INTERVAL = 120_000; // in ms
    private static String sProcess = "";
    private static long sLastBackgroundTime;
    private static String sAppSession = b.a("");
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    private static Runnable enterBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            sAppSession = b.a("");
        }
    };

    public static void init(final Application application, String process) throws Throwable {
        sProcess = process;
        e.a(application, AppUtils.isDebug(), new d() {
            @Override
            public void onUsageRecord(String action, String type, Map<String, String> extra) {
                Map<String, String> entries = new HashMap<>();
                for (Map.Entry<String, String> item : extra.entrySet()) {
                    entries.put(item.getKey(), item.getValue());
                }
                boolean isDebug = AppUtils.isDebug();
                if (isDebug) {
                    Log.w(b.a(""), TracerDump.dump(type, extra));
                }
                StatRecorder.recordWithType(action, type, entries);
            }

            @Override
            public String getSessionID() {
                return sAppSession;
            }

            @Override
            public long getTimeStamp() {
                return UsageRecorder.getReasonableTime();
            }
        });
        e.a().a(MAX_ALLOWABLE_INTERVAL);
    }

    public static void onAppFront(WeakReference<Activity> activity) {
        if (!e.b()) {
            return;
        }
        sHandler.removeCallbacks(enterBackgroundRunnable);
        long interval = SystemClock.elapsedRealtime() - sLastBackgroundTime;
        if (interval > MAX_ALLOWABLE_INTERVAL) {
            refreshAppSessionId();
        }
        a_2 tracer = e.a().c();
        if (tracer != null) tracer.a(activity);
    }

    public static void onAppBackground(WeakReference<Activity> activity) {
        if (!e.b()) {
            return;
        }
        sLastBackgroundTime = SystemClock.elapsedRealtime();
        a_2 tracer = e.a().c();
        if (tracer != null) tracer.b(activity);
        sHandler.postDelayed(enterBackgroundRunnable, MAX_ALLOWABLE_INTERVAL);
    }

    public static String getAppSession() {
        return sAppSession;
    }

    private static void refreshAppSessionId() {
        String keyString = PrefEssentialUtil.getKeyString(b.a(""), "");
        long now = System.currentTimeMillis();
        sAppSession = MD5Util.getMD5(keyString + b.a("") + now + b.a("") + sProcess);
    }
}
