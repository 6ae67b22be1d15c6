package com.daltedex.ots.wifi.netspeed.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file, by name.
 */
public class SharedPreferenceHelper {
    private final SharedPreferences mPreferences;

    public SharedPreferenceHelper(Context context, String fileName) {
        mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }
}
