package com.daltedex.ads.naga.internal;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the install results of the apps that ads downloaded, by package.
 */
public class DownloadTracker {

    private static DownloadTracker sInstance;

    public final Map<String, InstallResult> results = new ConcurrentHashMap<>();

    public static synchronized DownloadTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadTracker();
        }
        return sInstance;
    }

    public void onInstallResult(String packageName, InstallResult result) {
        if (packageName != null) {
            results.put(packageName, result);
        }
    }
}
