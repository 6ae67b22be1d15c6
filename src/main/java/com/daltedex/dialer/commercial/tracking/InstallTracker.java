package com.daltedex.dialer.commercial.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;

import com.elrobex.night.b;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class InstallTracker {
    private static final long DETECT_DURATION = 30 * 60 * 1000;

    private static final String PACKAGE_SCHEME = b.a("");

    private final static InstallTracker INSTANCE = new InstallTracker();

    static InstallTracker ins() {
        return INSTANCE;
    }

    private Map<String, String> pkgCache = new ConcurrentHashMap<>();
    private Map<String, DetectItem> detectItems = new ConcurrentHashMap<>();

    private volatile boolean registered = false;

    private BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String data = intent.getDataString();

            String packageName = null;
            if (data != null && data.startsWith(b.a(""))) {
                packageName = data.substring(8);
            }

            if (b.a("").equals(action) || b.a("").equals(action)) {
                InstallTracker.this.onPkgInstalled(context, packageName);
            }
        }
    };

    private void onPkgInstalled(Context context, String packageName) {
        if (detectItems != null) {
            DetectItem detectItem = detectItems.get(packageName);
            if (detectItem != null) {
                if (SystemClock.elapsedRealtime() < detectItem.time + DETECT_DURATION) {
                    detectItem.adTracker.onAdConverted();
                }
                detectItems.remove(packageName);

                if (detectItems.size() == 0) {
                    unregister(context);
                }
            }
        }
    }

    private void register(Context context) {
        if (!registered) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(b.a(""));
                intentFilter.addAction(b.a(""));
                intentFilter.addDataScheme(PACKAGE_SCHEME);
                context.registerReceiver(installReceiver, intentFilter);
            } catch (IllegalArgumentException ignore) {

            }
            registered = true;
        }
    }

    private void unregister(Context context) {
        if (registered) {
            try {
                context.unregisterReceiver(installReceiver);
            } catch (IllegalArgumentException ignore) {

            }
            registered = false;
        }
    }

    void addToDetect(Context context, String adKey, AdTracker tracker) {
        if (context == null || TextUtils.isEmpty(adKey)) {
            return;
        }
        String pkg = pkgCache.remove(adKey);
        if (!TextUtils.isEmpty(pkg)) {
            if (tracker != null) {
                detectItems.put(pkg, new DetectItem(SystemClock.elapsedRealtime(), tracker));
                register(context);
            }
        }
    }

    void addPkgs(String adKey, String pkg) {
        if (TextUtils.isEmpty(adKey) || TextUtils.isEmpty(pkg)) {
            return;
        }
        pkgCache.put(adKey, pkg);
    }

    private final class DetectItem {
        final long time;
        final AdTracker adTracker;

        private DetectItem(long time, AdTracker tracker) {
            this.time = time;
            this.adTracker = tracker;
        }
    }
}
