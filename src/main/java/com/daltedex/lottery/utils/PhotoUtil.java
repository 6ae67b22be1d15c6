package com.daltedex.lottery.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.FileUtils;
import com.elrobex.night.b;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtil {
    private static final String TOUCHPAL_TEMP_PHOTO_DIR = b.a("");
    private static final String TOUCHPAL_CAMERA_DIR = b.a("");
    private static final String TAG = b.a("");

    public static String generateNewPhotoName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(b.a(""), Locale.US);
        return dateFormat.format(date) + b.a("");
    }

    public static String pathForCameraPhoto(String fileName) {
        File cameraPhotoFilesDir = ExternalStorage.getDirectory(TOUCHPAL_CAMERA_DIR);
        if (cameraPhotoFilesDir == null || !cameraPhotoFilesDir.exists()) {
            return null;
        }
        if (fileName == null) {
            return null;
        }
        return new File(cameraPhotoFilesDir, fileName).getAbsolutePath();
    }

    public static String pathForTempPhoto() {
        File tmpPhotoFilesDir = ExternalStorage.getDirectory(TOUCHPAL_TEMP_PHOTO_DIR);

        if (tmpPhotoFilesDir != null && tmpPhotoFilesDir.exists()) {
            return new File(tmpPhotoFilesDir, generateNewPhotoName()).getAbsolutePath();
        }
        return "";
    }

    public static void scanNewPhoto(Context context, final String path) {
        if (TextUtils.isEmpty(path) == true) {
            return;
        }

        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{null}, null);
    }

    public static boolean savePhotoFromUriToUri(Context context, Uri from, Uri to) {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            fos = context.getContentResolver().openAssetFileDescriptor(to, b.a("")).createOutputStream();
            is = context.getContentResolver().openInputStream(from);
            FileUtils.copyFile(is, fos);
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        return true;
    }
}
