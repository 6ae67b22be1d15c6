package com.daltedex.smartdialer.v6.ringtone.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.daltedex.module_callershow.util.FileUtils;
import com.daltedex.base.tplog.TLog;
import com.daltedex.permission.accessibilitypermission.AccessibilityPermissionProcessHaiLaiDianActivity;
import com.daltedex.permission.utils.callershow.CallerShowUtils;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.elrobex.night.b;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 将声音设置为系统铃声/联系人彩铃的工具
 * 如果其他模块有设置的需求，可以尝试调用setRingtone()方法
 * 其中Listener参数是选填项，如果设置为null也无妨。如果需要知道设置的结果，可以尝试设置一个Lisener并实现接口
 */
public class SetRingtoneUtil {
    private static final String TAG = SetRingtoneUtil.class.getSimpleName();

    private static final String CALLER_SHOW_RINGTONE_DIR_NAME = b.a("");
    private static final String MEIZU_CALLER_SHOW_RINGTONE_DIR_NAME = b.a("");
    private static final String CALLER_SHOW_RINGTONE_PATH = Environment.getExternalStorageDirectory().getPath() + b.a("") + b.a("");
    private static final String MEIZU_CALLER_SHOW_RINGTONE_PATH = Environment.getExternalStorageDirectory().getPath() + b.a("") + b.a("");

    public static final int FLAG_SUCCESS = 1;
    public static final int FLAG_EXISTS = 2;
    public static final int FLAG_FAILED = 3;

    /**
     * 判断给定联系人是否已经具有设置的彩铃
     *
     * @param contactId 联系人Id
     * @return 如果有彩铃，返回该彩铃URI，否则返回null
     */
    private static Uri contactHasCustomRingtone(int contactId) {
        Uri lookupUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);

        Cursor queryCursor = null;
        final String[] dataColumn = {b.a(""), b.a("")};
        queryCursor = TPApplication.getAppContext().getContentResolver().query(lookupUri, dataColumn, null, null, null);
        while (queryCursor.moveToNext()) {
            String customRingtone = queryCursor.getString(queryCursor.getColumnIndex(b.a("")));
            if (customRingtone != null) {
                queryCursor.close();
                return Uri.parse(customRingtone);
            }
        }
        queryCursor.close();
        return null;
    }

    /**
     * 设置所有人的铃声，不区分sim卡
     */
    public static boolean setRingtone(Activity activity, String srcPath, String descTitle, com.iflytek.lib.localringset.b.b listener) {
        if (activity == null) {
            //传Activity为null，必须要接受这个错误，这样才知道调用者哪里出了问题
            Map<String, Object> loghash = new HashMap<>();
            loghash.put(b.a(""), b.a(""));
            StatRecorder.recordEvent(b.a(""), loghash);

            if (listener != null) {
                listener.onRingtoneSetFailed(RingtoneManager.TYPE_RINGTONE, srcPath, descTitle);
            }
            return false;
        }
        if (!FileUtils.isFileExists(new File(srcPath))) {
            TLog.e(TAG, b.a(""));

            Map<String, Object> loghash = new HashMap<>();
            loghash.put(b.a(""), b.a(""));
            StatRecorder.recordEvent(b.a(""), loghash);

            if (listener != null) {
                listener.onRingtoneSetFailed(RingtoneManager.TYPE_RINGTONE, srcPath, descTitle);
            }

            return false;
        }
        TLog.e(TAG, b.a(""));
        String targetDir;
        if (Build.MODEL.contains(b.a("")) && Build.VERSION.SDK_INT == 19) {
            targetDir = MEIZU_CALLER_SHOW_RINGTONE_PATH;
        } else {
            targetDir = CALLER_SHOW_RINGTONE_PATH;
        }
        createDir(targetDir);
        if (!SetRingtoneUtil.copyFileToDir(srcPath, targetDir)) {
            if (listener != null) {
                listener.onRingtoneSetFailed(RingtoneManager.TYPE_RINGTONE, srcPath, descTitle);
            }
            return false;
        }
        srcPath = targetDir + b.a("") + new File(srcPath).getName();

        // 没有修改系统设置的权限时，转到辅助功能授权页面
        if (!CallerShowUtils.checkSysModifyPermission(activity)) {
            AccessibilityPermissionProcessHaiLaiDianActivity.start(activity);
            StatRecorder.recordEvent(b.a(""));
            if (listener != null) {
                listener.onSettingsPermissionDenied(RingtoneManager.TYPE_RINGTONE, srcPath, descTitle);
            }
            return false;
        }
        TLog.i(TAG, b.a("") + srcPath);
        File sdfile = new File(srcPath);
        ContentValues cv = new ContentValues();
        cv.put(b.a(""), sdfile.getAbsolutePath());
        cv.put(b.a(""), descTitle);
        cv.put(b.a(""), b.a(""));
        cv.put(b.a(""), true);
        cv.put(b.a(""), true);
        cv.put(b.a(""), true);
        cv.put(b.a(""), true);

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());
        String newUri = "";
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, null, b.a(""), new String[]{srcPath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                newUri = cursor.getString(cursor.getColumnIndex(b.a("")));
            }
            TLog.e(TAG, b.a("") + newUri);
            if (TextUtils.isEmpty(newUri)) {
                TLog.i(TAG, b.a(""));
                // should ensure file exists
                Uri insertedUri = activity.getContentResolver().insert(uri, cv);
                newUri = insertedUri == null ? "" : insertedUri.toString();
            } else {
                TLog.i(TAG, b.a(""));
                newUri = ContentUris.withAppendedId(uri, Long.parseLong(newUri)).toString();
            }

        } catch (Exception e) {
            Map<String, Object> loghash = new HashMap<>();
            loghash.put(b.a(""), e.getMessage());
            StatRecorder.recordEvent(b.a(""), loghash);

            TLog.e(TAG, b.a("") + e.getMessage());
            TLog.printStackTrace(e);
            if (listener != null) {
                listener.onRingtoneSetFailed(RingtoneManager.TYPE_RINGTONE, srcPath, descTitle);
            }
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }

        if (!TextUtils.isEmpty(newUri)) {
            try {
                RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, Uri.parse(newUri));
                RingtoneManager.setActualDefaultRingtoneUri(activity, 8, Uri.parse(newUri));
                RingtoneManager.setActualDefaultRingtoneUri(activity, 128, Uri.parse(newUri));
                RingtoneSettingHelper.applyRingtoneToSim2(activity.getContentResolver(), newUri);
            } catch (Exception e) {
                TLog.printStackTrace(e);
                TLog.i(TAG, b.a("") + descTitle);

                Map<String, Object> loghash = new HashMap<>();
                loghash.put(b.a(""), e.getMessage());
                StatRecorder.recordEvent(b.a(""), loghash);

                if (listener != null) {
                    listener.onRingtoneSetFailed(RingtoneManager.TYPE_RINGTONE, srcPath, descTitle);
                }
                return false;
            }

            TLog.i(TAG, b.a("") + descTitle);

            if (listener != null) {
                listener.onRingtoneSetSuccess(RingtoneManager.TYPE_RINGTONE, srcPath, descTitle);
            }

            return true;

        }

        Map<String, Object> loghash = new HashMap<>();
        loghash.put(b.a(""), b.a(""));
        StatRecorder.recordEvent(b.a(""), loghash);

        if (listener != null) {
            listener.onRingtoneSetFailed(RingtoneManager.TYPE_RINGTONE, srcPath, descTitle);
        }

        TLog.e(TAG, b.a(""));
        return false;
    }

    /**
     * 复制文件到目标目录
     * 目标文件的文件名与源文件保持一致
     */
    public static boolean copyFileToDir(String oldPath, String targetDir) {
        InputStream inStream = null;
        OutputStream fs = null;

        File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdir();
        }

        File oldfile = new File(oldPath);
        String newFilePath = targetDir + b.a("") + oldfile.getName();
        int byteread = 0; // 读取的字节数

        try {
            if (oldfile.getCanonicalPath().equals(new File(newFilePath).getCanonicalPath())) {
                return true;
            }
            inStream = new FileInputStream(oldPath); // 读入原文件
            fs = new FileOutputStream(newFilePath);

            byte[] buffer = new byte[1024];

            while ((byteread = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
            fs.close();
        } catch (Exception e) {
            TLog.printStackTrace(e);
            return false;
        }
        return true;
    }

    /**
     * 创建文件夹的方法，包括父文件夹，比mkdir方便
     *
     * @param dirPath 传入文件夹的路径
     */
    public static int createDir(String dirPath) {
        File file = new File(dirPath);
        if (file.exists()) {
            Log.w(TAG, b.a("") + dirPath + b.a(""));
            return FLAG_EXISTS;
        }

        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }

        // 创建单个或多个文件夹
        if (file.mkdirs()) {
            TLog.i(TAG, b.a("") + dirPath + b.a(""));
            return FLAG_SUCCESS;
        } else {
            Log.e(TAG, b.a("") + dirPath + b.a(""));
            return FLAG_FAILED;
        }
    }
}
