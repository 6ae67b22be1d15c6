package com.daltedex.ots.lockscreen.swipe;

import android.app.Activity;
import android.os.Build;

public class Utils {
    /**
     * Lets the screen below show through while this one slides away.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
