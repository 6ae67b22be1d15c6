// Stand-in for NewbieGuide's Logger: writes to the log.
package com.app.hubert.guide.util;

import android.util.Log;

public class Logger {
    public static void log(String msg) {
        Log.d("NewbieGuide", msg);
    }
}
