package com.daltedex.smartdialer.v6.manager;

import android.util.Log;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.Controller;
import com.daltedex.smartdialer.v6.utils.DateUtil;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.List;

public class SmashGoldenEggManager {
    private static final String KEY_LAST_SHOW_MILLIS = b.a("");
    private static final String KEY_TIMES_LISTEN_RING_TODAY = b.a("");
    private static final String KEY_TIMES_VISIT_ME_PAGE_TODAY = b.a("");
    private static final String KEY_DIALOG_TYPE = b.a("");

    private static final List<Integer> triggers = new ArrayList<>();

    private static List<Integer> getTriggerList() {
        if (triggers.size() == 0) {
            String result = Controller.getInst().getResult(b.a(""));
            String[] split = result.split(b.a(""));
            for (String s : split) {
                try {
                    triggers.add(Integer.parseInt(s));
                } catch (NumberFormatException e) {
                    Log.e(b.a(""), b.a("") + result);
                }
            }
        }
        return triggers;
    }

    private static long getLastShowMillis() {
        return PrefUtil.getKeyLong(KEY_LAST_SHOW_MILLIS, 0L);
    }

    public static void recordMePageVisited() {
        if (isFirstTimesVisitMePage()) {
            PrefUtil.setKey(KEY_TIMES_VISIT_ME_PAGE_TODAY, false);
        }
    }

    public static void recordTimesListenRing() {
        PrefUtil.setKey(KEY_TIMES_LISTEN_RING_TODAY, getTimesListenRing() + 1);
    }

    private static int getTimesListenRing() {
        return PrefUtil.getKeyInt(KEY_TIMES_LISTEN_RING_TODAY, 0);
    }

    private static boolean isFirstTimesVisitMePage() {
        return PrefUtil.getKeyBoolean(KEY_TIMES_VISIT_ME_PAGE_TODAY, true);
    }

    public static void recordShowData() {
        PrefUtil.setKey(KEY_LAST_SHOW_MILLIS, System.currentTimeMillis());
        recordDialogShowFrequency();
    }

    public static boolean canDialogShowMePage() {
        if (!DateUtil.isSameDay(System.currentTimeMillis(), getLastShowMillis())) {
            resetRecord();
        }
        return isFirstTimesVisitMePage();
    }

    public static boolean canDialogShowListenRing() {
        if (!DateUtil.isSameDay(System.currentTimeMillis(), getLastShowMillis())) {
            resetRecord();
        }
        return getTriggerList().contains(getTimesListenRing());
    }

    private static void resetRecord() {
        if (getLastShowMillis() != 0) {
            PrefUtil.setKey(KEY_TIMES_LISTEN_RING_TODAY, 0);
        }
        PrefUtil.setKey(KEY_LAST_SHOW_MILLIS, System.currentTimeMillis());
        PrefUtil.setKey(KEY_TIMES_VISIT_ME_PAGE_TODAY, true);
        PrefUtil.setKey(KEY_DIALOG_TYPE, 0);
    }

    public static int getDialogShowFrequency() {
        return PrefUtil.getKeyInt(KEY_DIALOG_TYPE, 0);
    }

    public static void recordDialogShowFrequency() {
        PrefUtil.setKey(KEY_DIALOG_TYPE, getDialogShowFrequency() + 1);
    }
}
