/*
 * Reacts to broadcasts about external storage and skin packages, keeping the active skin and a
 * static set of storage listeners in step. On first receipt it resolves two storage action names
 * from Intent constants by reflection. Each storage-related action then refreshes skin-type
 * attached packages when AttachedPackageManager is initialized, and re-applies the skin saved in
 * preferences through SkinManager. It then hands the new availability to the registered
 * IExternalStorageListener objects. Listeners are added and removed through the static register
 * and unregister methods, and they outlive individual receiver instances.
 */
package com.daltedex.dialer.base.attached;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.elrobex.night.b;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SkinStatusReceiver extends BroadcastReceiver {
    private static final String TAG = b.a("");
    public static final String ACTION_SKIN_REMOVED = b.a("");
    public static final String ACTION_SKIN_SET = b.a("");
    public static final String EXTRA_SKIN_IDENTIFIER = b.a("");
    public static final String EXTRA_SKIN_PACKAGE = b.a("");
    public static final String DEFAULT_91SKIN_THEME_ID = b.a("");

    public static final String DEFAULT_91_DESKTOP_CONTACT_PACKAGE = b.a("");

    private static boolean sIsActiveAskedResult = false;

    /**
     * Shared by all receiver instances; registration skips duplicates, and callbacks go through
     * UiThreadExecutor.
     */
    private static ArrayList<IExternalStorageListener> sExternalStorageListener =
            new ArrayList<>();

    /**
     * Action strings read from Intent constants by reflection; they stay null when the lookup
     * fails, and action.equals(null) is then false, so only the fixed action strings match.
     */
    private String mExternalUnavailable;
    private String mExternalAvailable;
    private boolean mInitialized = false;

    /**
     * Runs at most once per receiver instance: mInitialized is set even when the lookup fails, so
     * a missing field is not retried.
     */
    private void initializeFieldsForReflection() {
        if (!mInitialized) {
            Field unavailableField = null;
            Field availableField = null;
            try {
                availableField = Intent.class.getField(
                        b.a(""));
                unavailableField = Intent.class.getField(b.a(
                        ""));
            } catch (SecurityException | NoSuchFieldException e) {
                // ignore
            }
            if (null != availableField) {
                try {
                    // The fields are static, so the object passed to Field.get is ignored and any
                    // Intent serves.
                    Intent pseudoIntent = new Intent();
                    mExternalAvailable = (String)availableField.get(pseudoIntent);
                    mExternalUnavailable = (String)unavailableField.get(pseudoIntent);
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    // ignore
                }
            }
            mInitialized = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!mInitialized) initializeFieldsForReflection();
        if (null == action) return;
        try {
            // Both branches refresh skin-type attached packages only if the manager already
            // exists, re-apply the skin stored in preferences, then notify listeners; they differ
            // only in the availability flag passed on.
            if (action.equals(b.a(
                    "")) ||
                    action.equals(mExternalUnavailable)) {
                if (AttachedPackageManager.isInitialized()) AttachedPackageManager.getInst().onAttachedPackageRefreshed(AttachedPackageManager.TYPE_SKIN);
                SkinManager.getInst().setSkin(PrefUtil.getKeyString(b.a(""),
                        b.a("")), false);
                onExternalStorageStatusChange(false);
            } else if (action.equals(b.a(
                    "")) ||
                    action.equals(mExternalAvailable)) {
                if (AttachedPackageManager.isInitialized()) AttachedPackageManager.getInst().onAttachedPackageRefreshed(AttachedPackageManager.TYPE_SKIN);
                SkinManager.getInst().setSkin(PrefUtil.getKeyString(b.a(""),
                        b.a("")), false);
                onExternalStorageStatusChange(true);
            } else if (action.equals(ACTION_SKIN_REMOVED)) {
                String skinPackage = intent.getStringExtra(EXTRA_SKIN_PACKAGE);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public static void registerExternalStorageListener(IExternalStorageListener listener) {
        // A listener registered twice is kept once, so it is notified once per change.
        if (!sExternalStorageListener.contains(listener)) {
            sExternalStorageListener.add(listener);
        }
    }

    public static void unregisterExternalStorageListener(IExternalStorageListener listener) {
        sExternalStorageListener.remove(listener);
    }

    private void onExternalStorageStatusChange(final boolean available) {
        // The flag is captured in the Runnable and delivered to each listener through
        // UiThreadExecutor.
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (IExternalStorageListener listener : sExternalStorageListener) {
                    listener.onAvailabilityChanged(available);
                }
            }
        });
    }
}
