package com.daltedex.smartdialer.v6.ringtone.ring;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.smartdialer.v6.ringtone.util.FileUtils;
import com.elrobex.night.b;
import com.tencent.bugly.crashreport.a_2;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

public class DefaultCallerShowUtil {
    public static final int DEFAULT_SHOW_ID = 25;
    private static final String TAG = b.a("");
    public static final String DIR_CALLER_SHOW = b.a("");
    public static final String DEFAULT_SHOW_NAME = b.a("");
    public static final String DEFAULT_CALLER_SHOW_VIDEO_URL = b.a("");
    public static final String VALUE_SHOW = b.a("");
    public static final String EXPERIMENT_DEFAULT_CALLER_SHOW_OPEN = b.a("");

    public static void prepareResource() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(BaseUtil.getAppContext(), b.a(""))
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(BaseUtil.getAppContext(), b.a(""))
                    != PackageManager.PERMISSION_GRANTED) {
                TLog.i(b.a(""), b.a(""));
                return;
            }
        }
        BackgroundExecutor.execute(new CheckAndDownloadResourceRunnable(), BackgroundExecutor.ThreadType.NETWORK);
    }

    /**
     * 判断默认来电秀文件是否存在，这个方法为 shortcut
     * 若无默认来电秀文件，返回 false
     * 异常 return false
     */
    public static boolean isDefaultCallerShowExist(int showId) {
        try {
            return isDefaultCallerShowExistImpl(showId);
        } catch (Exception e) {
            a_2.a(e);
        }
        return false;
    }

    private static boolean isDefaultCallerShowExistImpl(int id) {
        File PATH_CALLER_SHOW = ExternalStorage.getDirectory(DIR_CALLER_SHOW);
        if (PATH_CALLER_SHOW == null || !PATH_CALLER_SHOW.exists()) {
            return false;
        }
        File show = new File(PATH_CALLER_SHOW, String.valueOf(id));
        if (!show.exists()) {
            show.mkdir();
        }
        String showPath = show.getAbsolutePath();
        File[] fileLists = new File(showPath).listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(b.a(""));
            }
        });
        if (fileLists != null && fileLists.length > 0) {
            return true;
        }
        return false;
    }

    static class CheckAndDownloadResourceRunnable implements Runnable {

        @Override
        public void run() {
            if (isDefaultCallerShowExist(DEFAULT_SHOW_ID)) {
                TLog.i(TAG, b.a(""));
                return;
            }
            if (!NetworkUtil.isNetworkAvailable()) {
                return;
            }
            String show_id = String.valueOf(DEFAULT_SHOW_ID);
            File callerShowDir = ExternalStorage.getDirectory(DIR_CALLER_SHOW);
            if (callerShowDir == null) {
                return;
            }
            final String rootDirPath = callerShowDir.getAbsolutePath() + File.separator + show_id;
            String showFileName = b.a("");
            FileUtils.downloadFileSync(DEFAULT_CALLER_SHOW_VIDEO_URL, rootDirPath, showFileName, new FileUtils.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    TLog.i(TAG, b.a(""));
                    File atFile = new File(rootDirPath, b.a(""));
                    try {
                        if (!atFile.exists()) {
                            atFile.createNewFile();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDownloading(float progress) {
                    TLog.i(TAG, b.a(""), progress);
                }

                @Override
                public void onDownloadFailed() {
                    TLog.i(TAG, b.a(""));
                }
            });
        }
    }
}
