package com.daltedex.base.tplog;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The app's log: each call goes to {@link android.util.Log}. The tag is a string or a class (its simple
 * name); the message is formatted with the arguments that follow it, the way {@link String#format} does.
 */
public class TLog {

    public static void v(Object tag, Object msg, Object... args) {
        Log.v(tag(tag), message(msg, args));
    }

    public static void d(Object tag, Object msg, Object... args) {
        Log.d(tag(tag), message(msg, args));
    }

    public static void i(Object tag, Object msg, Object... args) {
        Log.i(tag(tag), message(msg, args));
    }

    public static void w(Object tag, Object msg, Object... args) {
        Log.w(tag(tag), message(msg, args));
    }

    public static void e(Object tag, Object msg, Object... args) {
        Log.e(tag(tag), message(msg, args));
    }

    public static void printStackTrace(Throwable e) {
        if (e != null) {
            Log.e("TLog", Log.getStackTraceString(e));
        }
    }

    private static String tag(Object tag) {
        return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
    }

    static String message(Object msg, Object... args) {
        String text = String.valueOf(msg);
        if (args == null || args.length == 0) {
            return text;
        }
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            StringBuilder sb = new StringBuilder(text);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }
}
