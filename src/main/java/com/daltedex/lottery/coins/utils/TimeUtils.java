package com.daltedex.lottery.coins.utils;

import java.util.Locale;

public class TimeUtils {
    /** Milliseconds as hh:mm:ss. */
    public static String parseLongToHourTimeString(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Milliseconds as mm:ss. */
    public static String parseLongToMinuteTimeString(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
