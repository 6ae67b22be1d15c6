package com.daltedex.ads.naga.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings, kept in its own preferences file.
 */
public class ConfigStore {

    private final SharedPreferences prefs;

    ConfigStore(Context context) {
        prefs = context.getSharedPreferences("naga_config", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }
}
