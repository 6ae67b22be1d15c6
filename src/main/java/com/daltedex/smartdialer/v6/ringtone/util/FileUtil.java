package com.daltedex.smartdialer.v6.ringtone.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.elrobex.night.b;

import java.io.File;

public class FileUtil {
    private static final String PATH_SD_CARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String PATH_ICON_FOLDER = PATH_SD_CARD + File.separator + b.a("") + File.separator + b.a("");
    private static final String PATH_RECIPE_COVER = PATH_SD_CARD + File.separator + b.a("") + File.separator + b.a("");

    public static String getUserIconPath() {
        try {
            File iconFile = new File(PATH_ICON_FOLDER);
            if (!iconFile.exists()) {
                iconFile.mkdirs();
            }
            return PATH_ICON_FOLDER + File.separator + System.currentTimeMillis() + b.a("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Uri getUriFromFile(Context context, File file) {
        Uri uri = null;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + b.a(""), file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    public static String getRecipeCoverPath() {
        try {
            File recipeCoverFile = new File(PATH_RECIPE_COVER);
            if (!recipeCoverFile.exists()) {
                recipeCoverFile.mkdirs();
            }
            return PATH_RECIPE_COVER + File.separator + System.currentTimeMillis() + b.a("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
