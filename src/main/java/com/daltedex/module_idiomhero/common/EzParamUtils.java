package com.daltedex.module_idiomhero.common;

import com.daltedex.base.tplog.TLog;
import com.elrobex.night.b;

import java.util.ArrayList;

public class EzParamUtils {
    private static final String TAG = b.a("");

    public static final String DIV_LOTTERY_RED_PACKET_200330 = b.a("");
    /**
     * DIV_LOTTERY_RED_PACKET_200330 群组对应参数名
     */
    private static final String PARAM_LOTTERY_RED_PACKET = b.a("");


    public static final String DIV = b.a("");
    /**
     * DIV 群组对应参数名
     */
    private static final String PARAM = b.a("");




    private static IdiomHeroEntry.IdiomCallback expCallback = IdiomHeroEntry.sInst;

    /**
     * 触发EZ框架的div实验
     */
    public static void triggerDiv(String key) {
        ArrayList<String> keyList = new ArrayList<>();
        keyList.add(key);
        triggerDiv(keyList);
    }

    /**
     * 触发EZ框架的div实验
     */
    public static void triggerDiv(ArrayList<String> keyList) {
        if (expCallback != null) {
            expCallback.ezTrigger(keyList);
        }
    }

    /**
     * 获取EZ框架的某个参数value
     */
    public static String getStringValue(String key, String defValue) {
        if (expCallback != null) {
            String result = expCallback.ezGetValue(key, defValue);
            TLog.i(TAG, b.a(""), key, result);
            return result;
        } else {
            TLog.i(TAG, b.a(""), key);
            return defValue;
        }
    }

    public static boolean getBoolValue(String key, boolean defValue) {
        if (expCallback != null) {
            String result = expCallback.ezGetValue(key, String.valueOf(defValue));
            TLog.i(TAG, b.a(""), key, result);
            return Boolean.valueOf(result);
        } else {
            TLog.i(TAG, b.a(""), key);
            return defValue;
        }
    }

    public static int getIntValue(String key, int defValue) {
        if (expCallback != null) {
            String result = expCallback.ezGetValue(key, String.valueOf(defValue));
            TLog.i(TAG, b.a(""), key, result);
            try {
                return Integer.valueOf(result);
            } catch (NumberFormatException e) {
                return defValue;
            }
        } else {
            TLog.i(TAG, b.a(""), key);
            return defValue;
        }
    }
}
