package com.daltedex.module_callershow.util;

import java.util.Locale;

public class TextUtil {
    /**
     * Counts from ten thousand on are written in units of ten thousand (万) with one decimal.
     */
    public static String number2text(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        return String.format(Locale.US, "%.1f万", number / 10000f);
    }
}
