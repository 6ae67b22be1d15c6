package com.daltedex.smartdialer.utils;

import android.text.format.DateUtils;

/** Times as the lists show them. */
public class DateAndTimeUtil {
    /** A time (ms) relative to now, e.g. "5 minutes ago". */
    public static String getTimeFormatText(long timeMillis) {
        return DateUtils.getRelativeTimeSpanString(timeMillis).toString();
    }
}
