/*
 * Starts RewardADActivity for a result from a Fragment or an Activity, and keeps a daily counter
 * of shown ads for each slot in preferences. Each tu uses two keys, a count and the day it belongs
 * to, made by appending tu to the two prefixes. isAllowShow checks the count against a limit, and
 * addCount increases it. A stored day that differs from today resets the count.
 */
package com.daltedex.dialer.commercial.vip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.elrobex.night.b;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RewardADUtil {
    public static final String sCountFlagPrefix = b.a("");
    public static final String sTimeFlagPrefix = b.a("");
    private static String TAG = b.a("");

    /**
     * Gets the context from a Fragment or an Activity; any other object, or a null fragment
     * context, launches nothing. NEW_TASK is added only when the context is not an Activity. Any
     * exception during the launch is swallowed.
     */
    public static void startForResult(Object object, int requestCode, String requestFlag, int tu, String tuFlag) {
        Context context = null;
        Fragment fragment = null;
        Activity activity = null;
        if (object instanceof Fragment) {
            fragment = (Fragment) object;
            context = fragment.getContext();
        } else if (object instanceof Activity) {
            activity = (Activity) object;
            context = activity;
        }
        if (context != null) {
            Intent intent = new Intent(context, RewardADActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                intent.putExtra(requestFlag, requestCode);
                intent.putExtra(tuFlag, tu);
                if (fragment != null) {
                    // The result goes back to the fragment when the launch came from one, and to
                    // the activity otherwise.
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Same as the int-extra form, but it sends the whole RewardADExtra in a Bundle and uses its
     * mRequestCode.
     */
    public static void startForResult(Object object, RewardADExtra rewardADExtra, String rewardFlag) {
        Context context = null;
        Fragment fragment = null;
        Activity activity = null;
        if (object instanceof Fragment) {
            fragment = (Fragment) object;
            context = fragment.getContext();
        } else if (object instanceof Activity) {
            activity = (Activity) object;
            context = activity;
        }
        if (context != null) {
            Intent intent = new Intent(context, RewardADActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable(rewardFlag, rewardADExtra);
                intent.putExtras(bundle);

                if (fragment != null) {
                    fragment.startActivityForResult(intent, rewardADExtra.mRequestCode);
                } else {
                    activity.startActivityForResult(intent, rewardADExtra.mRequestCode);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Both keys are rewritten on every call. If the stored day equals today and the count is 2, it
     * writes 3. If the stored day is older, it writes 1 and sets the day to today.
     */
    public static void addCount(int tu) {
        int count = PrefUtil.getKeyInt(sCountFlagPrefix + tu, 0);
        String time = PrefUtil.getKeyString(sTimeFlagPrefix + tu, "");
        String today = getToday();
        int addCount = 1;
        if (TextUtils.equals(time, today)) {
            addCount = count + 1;
        }
        TLog.i(TAG, b.a("") + tu + b.a("") + today + b.a("") + addCount);
        PrefUtil.setKey(sTimeFlagPrefix + tu, today);
        PrefUtil.setKey(sCountFlagPrefix + tu, addCount);
    }

    /**
     * A limit of 0 always allows and reads no preferences. Otherwise a show is blocked only when
     * today's count exceeds maxCount. With maxCount 3, counts 0 through 3 pass, and after a fourth
     * addCount the count reaches 4 and is blocked. On a new day, only the count is reset to 0.
     */
    public static boolean isAllowShow(int tu, int maxCount) {
        boolean isToday = true;
        if (maxCount == 0) {
            TLog.i(TAG, b.a(""));
            return isToday;
        }

        String time = PrefUtil.getKeyString(sTimeFlagPrefix + tu, "");
        String today = getToday();
        if (TextUtils.equals(time, today)) {
            int count = PrefUtil.getKeyInt(sCountFlagPrefix + tu, 0);
            if (count > maxCount) {
                TLog.i(TAG, b.a(""));
                isToday = false;
            } else {
                TLog.i(TAG, b.a(""));
            }
        } else {
            TLog.i(TAG, b.a(""));
            PrefUtil.setKey(sCountFlagPrefix + tu, 0);
        }
        return isToday;
    }


    /**
     * Days are compared as formatted strings, so the reset happens whenever this string changes.
     * It uses the device's default time zone and locale.
     */
    private static String getToday() {
        SimpleDateFormat formatter = new SimpleDateFormat(b.a(""));
        Date curDate = new Date(System.currentTimeMillis());

        return formatter.format(curDate);
    }
}
