package com.daltedex.ads.platform;

import android.text.TextUtils;

import com.elrobex.night.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraAdFetchUtil {
    public static final String EXTRA_AD_FETCH_PLATFORM = StringDecoder.decode("");           // Int[]
    public static final String EXTRA_AD_FETCH_EXPRESS_WIDTH = StringDecoder.decode(""); // Int
    public static final String EXTRA_AD_FETCH_EXPRESS_HEIGHT = StringDecoder.decode(""); // Int
    public static final String EXTRA_AD_FETCH_TT_NATIVE_COUNT = StringDecoder.decode("");
    public static final String EXTRA_AD_FETCH_GDT_NATIVE_COUNT = StringDecoder.decode("");

    public static boolean isInExtraFetchCondition(String extra, int platform) {
        if (TextUtils.isEmpty(extra)) {
            return true;
        }

        try {
            JSONObject extraObject = new JSONObject(extra);
            if (!extraObject.has(EXTRA_AD_FETCH_PLATFORM)) {
                return true;
            }

            JSONArray fetchedPlatforms = extraObject.getJSONArray(EXTRA_AD_FETCH_PLATFORM);
            for (int i = 0; i < fetchedPlatforms.length(); i++) {
                if (fetchedPlatforms.getInt(i) == platform) {
                    return true;
                }
            }

            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }
    }

    public static int getExpressWidth(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return 0;
        }

        try {
            JSONObject extraObject = new JSONObject(extra);
            if (extraObject.has(EXTRA_AD_FETCH_EXPRESS_WIDTH)) {
                return (int) extraObject.get(EXTRA_AD_FETCH_EXPRESS_WIDTH);
            } else {
                return 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getExpressHeight(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return 0;
        }

        try {
            JSONObject extraObject = new JSONObject(extra);
            if (extraObject.has(EXTRA_AD_FETCH_EXPRESS_HEIGHT)) {
                return (int) extraObject.get(EXTRA_AD_FETCH_EXPRESS_HEIGHT);
            } else {
                return 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getTTNativeCount(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return 1;
        }

        try {
            JSONObject extraObject = new JSONObject(extra);
            if (extraObject.has(EXTRA_AD_FETCH_TT_NATIVE_COUNT)) {
                return (int) extraObject.get(EXTRA_AD_FETCH_TT_NATIVE_COUNT);
            } else {
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 1;
        }
    }

    public static int getGdtNativeCount(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return 1;
        }

        try {
            JSONObject extraObject = new JSONObject(extra);
            if (extraObject.has(EXTRA_AD_FETCH_GDT_NATIVE_COUNT)) {
                return (int) extraObject.get(EXTRA_AD_FETCH_GDT_NATIVE_COUNT);
            } else {
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 1;
        }
    }

    public static String addAdFetchCondition(String extraJsonString, String key, Object value) {
        JSONObject extraJsonObject;
        try {
            if (extraJsonString != null && !TextUtils.isEmpty(extraJsonString)) {
                extraJsonObject = new JSONObject(extraJsonString);
            } else {
                extraJsonObject = new JSONObject();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            extraJsonObject = new JSONObject();
        }

        try {
            extraJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return extraJsonObject.toString();
    }
}
