package com.daltedex.smartdialer.appkit;

import android.content.Context;

import java.io.File;

/** Where the app keeps its own logs: the folder "log" in the app's files folder. */
public class LogManager {
    private static File sLogDir;

    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), "log");
        if (dir.isDirectory() || dir.mkdirs()) {
            sLogDir = dir;
        }
    }

    /** The log folder, or null before init or when it can't be made. */
    public static File getLogDir() {
        return sLogDir;
    }
}
