/*
 * Throttles clicks: one shared, lazily created instance accepts a click only when more than twice
 * the system double-tap timeout has passed since the last accepted click.
 */
package com.daltedex.lottery.utils;

import android.view.ViewConfiguration;

public class FastClickUtils {
    private static final int INTERVAL_TIME = ViewConfiguration.getDoubleTapTimeout() * 2;

    private static FastClickUtils sInstance;

    private long lastClickTime = 0;

    private FastClickUtils() {

    }

    public static FastClickUtils getInstance() {
        if (sInstance == null) {
            synchronized (FastClickUtils.class) {
                if (sInstance == null) {
                    sInstance = new FastClickUtils();
                }
            }
        }
        return sInstance;
    }

    public boolean isFastDoubleClick() {
        long currentClickTime = System.currentTimeMillis();
        long timeInterval = (currentClickTime - lastClickTime);
        if (timeInterval <= INTERVAL_TIME) {
            return true;
        }
        // Only accepted clicks move the timestamp, so steady rapid tapping stays blocked until a
        // full gap passes; a 300 ms timeout means a gap over 600 ms.
        lastClickTime = currentClickTime;
        return false;
    }
}
