package com.daltedex.dialer.base.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/**
 * The settings that must outlive a reset of the ordinary ones (account, app state): a SharedPreferences
 * file of their own, written at once.
 */
public class PrefEssentialUtil {
    private static final String FILE = "essential";

    private static SharedPreferences prefs() {
        return BaseUtil.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public static void deleteKey(String key) {
        prefs().edit().remove(key).commit();
    }

    public static boolean getKeyBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static long getKeyLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static String getKeyString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void setKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static void setKey(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static void setKey(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public static void setKey(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }
}
