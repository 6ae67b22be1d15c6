/*
 * Stand-in for the VoIP engine's debug log (not served anywhere): hands on to android.util.Log.
 */
package com.daltedex.telecom.tools.debug;

import android.util.Log;

public class TLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
