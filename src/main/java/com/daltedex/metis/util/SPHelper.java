package com.daltedex.metis.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.metis.Metis;

public class SPHelper {
    private String         mFileName;
    private SharedPreferences mPreferences;

    public SPHelper(String fileName) {
        mFileName = fileName;
    }

    private SharedPreferences getPreferences() {
        if (mPreferences == null) {
            try {
                Context appContext = Metis.mApplication;
                if (appContext != null) {
                    mPreferences = appContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mPreferences;
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            try {
                return pref.getLong(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    public void setLong(String key, long value) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            try {
                pref.edit().putLong(key, value).apply();
            } catch (Exception e) {
            }
        }
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            try {
                return pref.getInt(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    public void setInt(String key, int value) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            try {
                pref.edit().putInt(key, value).apply();
            } catch (Exception e) {
            }
        }
    }

    public float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public float getFloat(String key, float defaultValue) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            try {
                return pref.getFloat(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    public void setFloat(String key, float value) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            try {
                pref.edit().putFloat(key, value).apply();
            } catch (Exception e) {
            }
        }
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            try {
                return pref.getString(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    public void setString(String key, String value) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            try {
                pref.edit().putString(key, value).apply();
            } catch (Exception e) {
            }
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            try {
                return pref.getBoolean(key, defaultValue);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            try {
                pref.edit().putBoolean(key, value).apply();
            } catch (Exception e) {
            }
        }
    }

    public void removeKey(String key) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            try {
                pref.edit().remove(key).apply();
            } catch (Exception e) {
            }
        }
    }
}
