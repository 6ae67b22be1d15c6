package com.daltedex.smartdialer.utils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.appkit.LogManager;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CustomLogUtil {
    private static final String KEY_LOG = "keypoint.log";

    /** Logs a key point of the app's life, and keeps it in the app's key-point log file. */
    public static synchronized void keyLog(String tag, String message) {
        TLog.i(tag, message);
        File dir = LogManager.getLogDir();
        if (dir == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter out = new FileWriter(new File(dir, KEY_LOG), true)) {
            out.write(time + " " + tag + " " + message + "\n");
        } catch (Exception ignored) {
        }
    }

    /** A key event of a page, under the page's class name. */
    public static void keyEventLog(Object page, String event) {
        keyLog(page.getClass().getSimpleName(), event);
    }
}
