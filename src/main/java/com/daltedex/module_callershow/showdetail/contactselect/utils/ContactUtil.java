package com.daltedex.module_callershow.showdetail.contactselect.utils;

import android.text.TextUtils;

public class ContactUtil {
    /**
     * The upper-case first letter of the name, or defaultKey when the name does not start with a
     * Latin letter.
     */
    public static char getStringSortKey(String name, char defaultKey) {
        if (TextUtils.isEmpty(name)) {
            return defaultKey;
        }
        char first = Character.toUpperCase(name.trim().isEmpty() ? defaultKey : name.trim().charAt(0));
        return first >= 'A' && first <= 'Z' ? first : defaultKey;
    }
}
