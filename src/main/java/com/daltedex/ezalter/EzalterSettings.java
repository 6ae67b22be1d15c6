package com.daltedex.ezalter;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrobex.night.b;

/**
 * This class is used for saving the settings that
 * the Ezalter is needed. This class is thread-safe
 */
class EzalterSettings {
    private static final String TAG = b.a("");

    private static final String PREF_NAME = b.a("");

    private static volatile EzalterSettings sInstance;

    private SharedPreferences mSharedPref;

    /**
     * The key of the config version
     */
    static final String KEY_CONFIG_VERSION = b.a("");

    /**
     * The key of the last update timestamp
     */
    static final String KEY_LAST_UPDATE_TIMESTAMP = b.a("");

    /**
     * The key of the activate region
     */
    static final String KEY_ACTIVATE_REGION = b.a("");

    /**
     * The key of the ezalter identifier.
     */
    static final String KEY_IDENTIFIER = b.a("");

    /**
     * The key of the original ezalter identifier
     */
    static final String KEY_RAW_IDENTIFIER = b.a("");

    /**
     * The key of the timestamp at which the ezalter was disabled
     */
    static final String KEY_DISABLE_TIMESTAMP = b.a("");

    private EzalterSettings() {
    }

    static EzalterSettings getInstance() {
        if (sInstance == null) {
            synchronized (EzalterSettings.class) {
                if (sInstance == null) {
                    sInstance = new EzalterSettings();
                }
            }
        }
        return sInstance;
    }

    void initialize(Context context) {
        mSharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    void setLongSetting(String key, long value) {
        if (mSharedPref == null) {
            TLog.d(TAG, b.a(""), key);
            return;
        }
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    long getLongSetting(String key, long defaultValue) {
        if (mSharedPref == null) {
            TLog.d(TAG, b.a(""), key);
            return defaultValue;
        }
        return mSharedPref.getLong(key, defaultValue);
    }

    void setStringSetting(String key, String value) {
        if (mSharedPref == null) {
            TLog.d(TAG, b.a(""), key);
            return;
        }
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    String getStringSetting(String key, String defaultValue) {
        if (mSharedPref == null) {
            TLog.d(TAG, b.a(""), key);
            return defaultValue;
        }
        return mSharedPref.getString(key, defaultValue);
    }

    void setIntSetting(String key, int value) {
        if (mSharedPref == null) {
            TLog.d(TAG, b.a(""), key);
            return;
        }
        SharedPreferences.Editor editor = mSharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    int getIntSetting(String key, int defaultValue) {
        if (mSharedPref == null) {
            TLog.d(TAG, b.a(""), key);
            return defaultValue;
        }
        return mSharedPref.getInt(key, defaultValue);
    }
}
