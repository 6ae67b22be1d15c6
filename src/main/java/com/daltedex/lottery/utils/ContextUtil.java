package com.daltedex.lottery.utils;

import android.app.Activity;
import android.content.Context;

public class ContextUtil {
    /** Whether the context is an activity that is still shown (neither finishing nor destroyed). */
    public static boolean activityIsAlive(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
