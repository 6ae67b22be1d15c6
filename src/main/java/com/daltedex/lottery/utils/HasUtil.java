/*
 * Null-check helpers returning true when any argument is null, overloaded for two, three, or
 * three-plus-varargs arguments; the varargs form reuses the three-argument check first.
 */
package com.daltedex.lottery.utils;

public class HasUtil {
    public static boolean hasNull(Object o1, Object o2, Object o3, Object... objects) {
        if (hasNull(o1, o2, o3)) return true;
        // A null varargs array counts as a null argument, so hasNull(a, b, c, (Object[]) null)
        // returns true.
        if (objects == null) return true;
        for (Object o : objects) {
            if (o == null) return true;
        }
        return false;
    }

    public static boolean hasNull(Object o1, Object o2, Object o3) {
        if (o1 == null || o2 == null || o3 == null) return true;
        return false;
    }

    public static boolean hasNull(Object o1, Object o2) {
        if (o1 == null || o2 == null) return true;
        return false;
    }
}
