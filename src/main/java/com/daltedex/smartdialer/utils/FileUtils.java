package com.daltedex.smartdialer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File checks, and a debug copy of the app's databases. */
public class FileUtils {
    private static final String TAG = "FileUtils";

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Copies every database of the app to the app's external files folder, "databases", for a look from outside. */
    public static void copyDatabaseFile() {
        Context context = BaseUtil.getAppContext();
        File target = new File(context.getExternalFilesDir(null), "databases");
        if (!target.exists() && !target.mkdirs()) {
            return;
        }
        for (String name : context.databaseList()) {
            try (InputStream in = new FileInputStream(context.getDatabasePath(name));
                 OutputStream out = new FileOutputStream(new File(target, name))) {
                com.daltedex.dialer.base.FileUtils.copyFile(in, out);
            } catch (IOException e) {
                TLog.e(TAG, "copyDatabaseFile : %s, %s", name, e);
            }
        }
    }
}
