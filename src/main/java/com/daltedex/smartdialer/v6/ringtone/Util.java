package com.daltedex.smartdialer.v6.ringtone;

import android.app.Activity;
import android.os.Build;

public class Util {
    public static boolean activityIsAlive(Activity activity) {
        if (activity == null)
            return false;
        if (Build.VERSION.SDK_INT >= 17) {
            return !activity.isDestroyed() && !activity.isFinishing();
        } else {
            return !activity.isFinishing();
        }
    }
}
