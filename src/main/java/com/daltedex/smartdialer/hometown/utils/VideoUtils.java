package com.daltedex.smartdialer.hometown.utils;

import java.util.Locale;

/** Video helpers of the hometown pages. */
public class VideoUtils {
    /** A duration in seconds as m:ss, or h:mm:ss from an hour up. */
    public static String durationToStr(int seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
