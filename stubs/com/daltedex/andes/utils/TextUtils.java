/*
 * Stand-in for the Andes SDK's text helpers (the maker's chat SDK, not served anywhere).
 */
package com.daltedex.andes.utils;

public class TextUtils {
    public static boolean equals(CharSequence a, CharSequence b) {
        return android.text.TextUtils.equals(a, b);
    }

    public static boolean isEmpty(CharSequence s) {
        return android.text.TextUtils.isEmpty(s);
    }
}
