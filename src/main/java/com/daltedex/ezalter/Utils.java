package com.daltedex.ezalter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.elrobex.night.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Utils {
    private static final String TAG = b.a("");

    static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        int versionCode = 0;
        try {
            String packageName = context.getApplicationContext().getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    static String md5Hash(String src) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(b.a(""));
        } catch (NoSuchAlgorithmException e) {
            TLog.printStackTrace(e);
        }
        if (null == digest) {
            return Integer.toHexString(src.hashCode());
        }
        digest.update(src.getBytes());
        byte[] md5Bytes = digest.digest();
        StringBuffer hexValue = new StringBuffer();
        for (int md5Byte : md5Bytes) {
            int val = md5Byte & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    static int getNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(b.a(""));
        if (cm == null || cm.getActiveNetworkInfo() == null) {
            return -1;
        } else {
            return cm.getActiveNetworkInfo().getType();
        }
    }

    static void closeCursor(Cursor cursor) {
        if (null == cursor) return;
        try {
            cursor.close();
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
    }

    static void endDBTransaction(SQLiteDatabase database) {
        if (null == database) return;
        try {
            database.endTransaction();
        } catch (Exception e) {
            UsageUtils.recordDatabaseException(b.a(""), e.getMessage());
            TLog.printStackTrace(e);
        }
    }

    static String readFromFile(String fileName) {
        File file = new File(fileName);
        return readFromFile(file);
    }

    private static String readFromFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int sz = in.available();
            byte[] buffer = new byte[sz];
            int count = in.read(buffer);
            if (count != sz) {
                TLog.w(TAG, b.a(""), sz);
            }
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
