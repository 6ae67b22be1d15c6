package com.daltedex.dialer.base;

import android.os.Environment;

import java.io.File;

/** The app's folders on the external storage. */
public class ExternalStorage {
    /** True while the external storage can't be used (not mounted): files on it are left alone. */
    public static boolean isBusy;

    public static File getSdcardRoot() {
        return Environment.getExternalStorageDirectory();
    }

    /** The folder of that name under the storage's root, made if it is missing; null while the storage can't be used. */
    public static File getDirectory(String name) {
        isBusy = !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (isBusy) {
            return null;
        }
        File dir = new File(getSdcardRoot(), name);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
