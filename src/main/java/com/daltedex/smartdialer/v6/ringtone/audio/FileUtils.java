package com.daltedex.smartdialer.v6.ringtone.audio;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/** Where the volume boost keeps its work files. */
public class FileUtils {
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    /** Makes the file's folder, and the file empty, so that it can be written from the start. */
    public static void checkFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
