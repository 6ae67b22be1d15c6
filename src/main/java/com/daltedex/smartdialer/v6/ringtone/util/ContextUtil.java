package com.daltedex.smartdialer.v6.ringtone.util;

import android.app.Activity;
import android.content.Context;

/** Whether a dialog's screen can still show it. */
public class ContextUtil {

    public static boolean activityIsAlive(Context context) {
        if (!(context instanceof Activity)) {
            return context != null;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
