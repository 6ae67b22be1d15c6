/*
 * Converts phone number strings between forms with and without a "+86" prefix. Eleven-character
 * bodies are grouped 3-4-4 with dashes or spaces, and other lengths are returned unchanged apart
 * from prefix and dash removal.
 */
package com.daltedex.module_callershow.util;

import android.text.TextUtils;

public class PhoneNumberUtil {

    /**
     * Example: "+8612345678901" loses the prefix, giving 11 characters, and becomes
     * "123-4567-8901". The length check counts characters, so inner spaces keep a number
     * unformatted.
     */
    public static String getDisplayNumber(String rawNumber) {
        if (TextUtils.isEmpty(rawNumber)) {
            return rawNumber;
        }

        String displayNumber = rawNumber.trim();
        if (displayNumber.startsWith("+86")) {
            // String.replace removes every occurrence of "+86", not only the leading one.
            displayNumber = displayNumber.replace("+86", "");
        }

        if (displayNumber.contains("-")) {
            displayNumber = displayNumber.replace("-", "");
        }

        if (displayNumber.length() != 11) {
            return displayNumber;
        }

        String formatNumber = String.format("%s-%s-%s", displayNumber.substring(0, 3), displayNumber.substring(3, 7), displayNumber.substring(7, 11));
        return formatNumber;
    }

    /**
     * Adds the prefix only when it is missing, without a separator; null or empty input is
     * returned unchanged.
     */
    public static String getNormalizedNumber(String displayNumber) {
        if (TextUtils.isEmpty(displayNumber)) {
            return displayNumber;
        }

        if (!displayNumber.startsWith("+86")) {
            displayNumber = "+86" + displayNumber;
        }

        return displayNumber;
    }

    /**
     * Same steps as getDisplayNumber, but the groups are separated by spaces instead of dashes.
     */
    public static String getTrimNumber(String rawNumber) {
        if (TextUtils.isEmpty(rawNumber)) {
            return rawNumber;
        }

        String displayNumber = rawNumber.trim();
        if (displayNumber.startsWith("+86")) {
            displayNumber = displayNumber.replace("+86", "");
        }

        if (displayNumber.contains("-")) {
            displayNumber = displayNumber.replace("-", "");
        }

        if (displayNumber.length() != 11) {
            return displayNumber;
        }

        String formatNumber = String.format("%s %s %s", displayNumber.substring(0, 3), displayNumber.substring(3, 7), displayNumber.substring(7, 11));
        return formatNumber;
    }

    /**
     * The prefix is added unconditionally, so empty input gives "+86 ".
     */
    public static String getNormalizedTrimNumber(String rawNumber) {
        String trimNumber = getTrimNumber(rawNumber);
        return String.format("+86 %s", trimNumber);
    }

    /**
     * raw must not be null. Spaces are removed before the prefix checks, and both checks run in
     * sequence: "+86 123 4567 8901" becomes "12345678901".
     */
    public static String getSimpleNumber(String raw){
        String trimNumber = raw.trim();
        trimNumber = trimNumber.replace(" ","");
        if (trimNumber.startsWith("+86"))
            trimNumber = trimNumber.substring("+86".length());
        if (trimNumber.startsWith("86"))
            trimNumber = trimNumber.substring(2);
        return trimNumber;
    }
}
