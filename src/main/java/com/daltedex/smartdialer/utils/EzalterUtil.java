package com.daltedex.smartdialer.utils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.ezalter.EzalterClient;
import com.elrobex.night.b;

import java.util.ArrayList;

public class EzalterUtil {

    public static void triggerDiv(ArrayList<String> diversions) {
        EzalterClient.getInstance().triggerDiversion(diversions);
    }

    public static void triggerDiv(String diversion) {
        ArrayList<String> diversions = new ArrayList<>();
        diversions.add(diversion);
        triggerDiv(diversions);
    }

    public static boolean isKuaishouTabEnable() {
        return getBoolValue(b.a(""), false);
    }

    public static boolean isShowGame() {
        return getBoolValue(b.a(""), false);
    }

    public static boolean getLimit_20200621Param() {
        return getBoolValue(b.a(""), false);
    }

    public static boolean getFlag_prize_p40Param() {
        return true;
    }

    public static String getValue(String key, String defaultValue) {
        String newValue = EzalterClient.getInstance().getParamValue(key, defaultValue);
        TLog.i(EzalterUtil.class, b.a(""), key, newValue, defaultValue);
        if (PrefUtil.getKeyBoolean(b.a(""), false)) {
            TLog.i(EzalterUtil.class, b.a(""));
            try {
                Integer.valueOf(newValue);
                return b.a("");
            } catch (Exception e) {
                return b.a("");
            }
        }
        return newValue;
    }

    public static boolean getBoolValue(String key, boolean defaultValueWhenException) {
        String value = getValue(key, String.valueOf(defaultValueWhenException));
        TLog.i(EzalterUtil.class, b.a(""), key, value);
        return Boolean.valueOf(value);
    }

    /**
     * 获取对应key的int型配置
     *
     * @param key                  对应key
     * @param defaultValueWhenException 获取Int出错时使用默认值
     * @return 配置值或默认值
     */
    public static int getIntValue(String key, int defaultValueWhenException) {
        String value = getValue(key, String.valueOf(defaultValueWhenException));
        TLog.i(EzalterUtil.class, b.a(""), key, value);
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return defaultValueWhenException;
        }
    }

    public static ArrayList getDiversions() {
        ArrayList diversions = new ArrayList<>();
        diversions.add(b.a(""));
        diversions.add(b.a(""));
        diversions.add(b.a(""));
        diversions.add(b.a(""));
        return diversions;
    }
}
