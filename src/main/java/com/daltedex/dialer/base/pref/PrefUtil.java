package com.daltedex.dialer.base.pref;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/** The app's settings: the app's default SharedPreferences, read and written by key. */
public class PrefUtil {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseUtil.getAppContext());
    }

    public static boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public static void deleteKey(String key) {
        prefs().edit().remove(key).apply();
    }

    public static boolean getKeyBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    /** A boolean whose default is the bool resource {@code defResId}. */
    public static boolean getKeyBooleanRes(String key, int defResId) {
        return prefs().getBoolean(key, BaseUtil.getAppContext().getResources().getBoolean(defResId));
    }

    public static int getKeyInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static long getKeyLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static String getKeyString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void setKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void setKey(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setKey(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void setKey(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static void setKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
