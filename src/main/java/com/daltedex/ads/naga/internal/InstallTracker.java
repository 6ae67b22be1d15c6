package com.daltedex.ads.naga.internal;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the install results of the apps that ad clicks led to, by package.
 */
public class InstallTracker {

    private static InstallTracker sInstance;

    public final Map<String, InstallResult> results = new ConcurrentHashMap<>();

    public static synchronized InstallTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InstallTracker();
        }
        return sInstance;
    }

    public void onInstallResult(String packageName, InstallResult result) {
        if (packageName != null) {
            results.put(packageName, result);
        }
    }
}
