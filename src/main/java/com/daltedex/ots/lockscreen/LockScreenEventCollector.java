package com.daltedex.ots.lockscreen;

import android.text.TextUtils;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LockScreenEventCollector {


    private static final String TAG = b.a("");

    private static final String EVENT = b.a("");
    private static final String S_KEY = b.a("");
    private static final String SHOW_RANK = b.a("");
    private static final String FILL_RANK = b.a("");
    private static final String CHARGING = b.a("");
    private static final String STATUS = b.a("");
    private static final String IN_CHARGE = b.a("");
    private static final String ALL_TIME = b.a("");
    private static final String UNIQUE = b.a("");

    public static void customEvent(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        Map<String, Object> event = new HashMap<>();
        event.put(EVENT, key);
        event.put(UNIQUE, UUID.randomUUID().toString());
        StatRecorder.record(b.a(""), event);
    }

    public static void customEvent(String key, Map<String, Object> extra) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        Map<String, Object> event = new HashMap<>();
        event.put(EVENT, key);
        event.put(UNIQUE, UUID.randomUUID().toString());
        if (extra != null) {
            event.putAll(extra);
        }
        StatRecorder.record(b.a(""), event);
    }

    public static void recordWithRechargeInfo(String eventName,boolean usbConnected) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        Map<String, Object> event = new HashMap<>();
        event.put(EVENT, eventName);
        event.put(CHARGING, usbConnected ? b.a("") : b.a(""));
        event.put(STATUS, PrefUtil.getKeyInt(b.a(""), LockScreenUtil.SCREEN_LOCK_STATUS_OPEN_IN_CHARGE)
                == LockScreenUtil.SCREEN_LOCK_STATUS_OPEN_IN_CHARGE ? IN_CHARGE : ALL_TIME);
        event.put(UNIQUE, UUID.randomUUID().toString());
        StatRecorder.record(b.a(""), event);
    }

    public static void recordWithType(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        Map<String, Object> event = new HashMap<>();
        event.put(EVENT, eventName);
        event.put(STATUS, PrefUtil.getKeyInt(b.a(""), LockScreenUtil.SCREEN_LOCK_STATUS_OPEN_IN_CHARGE)
                == LockScreenUtil.SCREEN_LOCK_STATUS_OPEN_IN_CHARGE ? IN_CHARGE : ALL_TIME);
        event.put(UNIQUE, UUID.randomUUID().toString());
        StatRecorder.record(b.a(""), event);
    }

}
