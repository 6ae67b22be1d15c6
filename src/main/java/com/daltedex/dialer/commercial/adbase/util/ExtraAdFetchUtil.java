package com.daltedex.dialer.commercial.adbase.util;

import android.text.TextUtils;

import com.elrobex.night.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraAdFetchUtil {

    public static final String EXTRA_AD_FETCH_PLATFORM = b.a("");
    public static final String EXTRA_AD_FETCH_EXPRESS_WIDTH = b.a("");
    public static final String EXTRA_AD_FETCH_EXPRESS_HEIGHT = b.a("");
    public static final String EXTRA_AD_FETCH_TT_NATIVE_COUNT = b.a("");
    public static final String EXTRA_AD_FETCH_GDT_NATIVE_COUNT = b.a("");

    public static boolean isInExtraFetchCondition(String extraFetchCondition, int currentFetchPlatformType) {
        if(TextUtils.isEmpty(extraFetchCondition)) {
            return true;
        }
        try {
            JSONObject jsonObject = new JSONObject(extraFetchCondition);
            if (!jsonObject.has(EXTRA_AD_FETCH_PLATFORM)) {
                return true;
            }
            JSONArray authorizedPlatformTypeArray = jsonObject.getJSONArray(EXTRA_AD_FETCH_PLATFORM);
            for(int i = 0; i < authorizedPlatformTypeArray.length(); i++) {
                if (authorizedPlatformTypeArray.getInt(i) == currentFetchPlatformType) {
                    return true;
                }
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static int getExpressWidth(String extraFetchCondition) {
        if(TextUtils.isEmpty(extraFetchCondition)) {
            return 0;
        }
        try {
            JSONObject jsonObject = new JSONObject(extraFetchCondition);
            if (!jsonObject.has(EXTRA_AD_FETCH_EXPRESS_WIDTH)) {
                return 0;
            }
            return (Integer)jsonObject.get(EXTRA_AD_FETCH_EXPRESS_WIDTH);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getExpressHeight(String extraFetchCondition) {
        if(TextUtils.isEmpty(extraFetchCondition)) {
            return 0;
        }
        try {
            JSONObject jsonObject = new JSONObject(extraFetchCondition);
            if (!jsonObject.has(EXTRA_AD_FETCH_EXPRESS_HEIGHT)) {
                return 0;
            }
            return (Integer)jsonObject.get(EXTRA_AD_FETCH_EXPRESS_HEIGHT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public static int getTTNativeCount(String extraFetchCondition) {
        if(TextUtils.isEmpty(extraFetchCondition)) {
            return 1;
        }
        try {
            JSONObject jsonObject = new JSONObject(extraFetchCondition);
            if (!jsonObject.has(EXTRA_AD_FETCH_TT_NATIVE_COUNT)) {
                return 1;
            }
            return (Integer)jsonObject.get(EXTRA_AD_FETCH_TT_NATIVE_COUNT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }
    public static int getGdtNativeCount(String extraFetchCondition) {
        if(TextUtils.isEmpty(extraFetchCondition)) {
            return 1;
        }
        try {
            JSONObject jsonObject = new JSONObject(extraFetchCondition);
            if (!jsonObject.has(EXTRA_AD_FETCH_GDT_NATIVE_COUNT)) {
                return 1;
            }
            return (Integer)jsonObject.get(EXTRA_AD_FETCH_GDT_NATIVE_COUNT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }

    public static String addAdFetchCondition(String extraImportFieldJson, String key, Object value) {
        JSONObject json;
        if(extraImportFieldJson == null || TextUtils.isEmpty(extraImportFieldJson)) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(extraImportFieldJson);
            } catch (JSONException e) {
                e.printStackTrace();
                json = new JSONObject();
            }
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
