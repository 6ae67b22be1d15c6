package com.daltedex.lottery.utils;

import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Map;

public class ActsUsageUtils {
    public static class Login {
        private static String PATH_LOGIN = b.a("");

        public static String EVENT_SOURCE_AFTER_ACCEPT = b.a("");
        public static String EVENT_SOURCE_HALF_DIALOG_IN_COIN_MAIN = b.a("");

        public static void wechatClick(String source) {
            final String EVENT_NAME = b.a("");
            Map<String, Object> map = new HashMap<>();
            map.put(b.a(""), source);
            LotteryStatRecorder.recordEvent(PATH_LOGIN, EVENT_NAME, map);
        }

        public static void phoneClick(String source) {
            final String EVENT_NAME = b.a("");
            Map<String, Object> map = new HashMap<>();
            map.put(b.a(""), source);
            LotteryStatRecorder.recordEvent(PATH_LOGIN, EVENT_NAME, map);
        }

        public static void halfDialogShow() {
            final String EVENT_NAME = b.a("");
            HashMap<String, Object> map = new HashMap<>();
            LotteryStatRecorder.recordEvent(PATH_LOGIN, EVENT_NAME, map);
        }

        public static void enterLoginShow() {
            final String EVENT_NAME = b.a("");
            HashMap<String, Object> map = new HashMap<>();
            LotteryStatRecorder.recordEvent(PATH_LOGIN, EVENT_NAME, map);
        }


    }
}
