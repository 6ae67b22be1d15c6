/*
 * Decides whether a built-in default caller show can be offered, and fetches its video in the
 * background when it is missing. getDefaultCallerShow returns fixed metadata for show id 25 only
 * when an experiment flag is on, all caller-show permissions are granted and an .mp4 is present in
 * caller_show/25 on external storage. prepareResource starts the download that fills that
 * directory, and isDefaultCallerShowExist is the check both sides share. A separate helper probes
 * whether media-session access is allowed.
 */
package com.daltedex.module_callershow.showdetail;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.net.NetworkUtil;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.incomingcall.CallNotiReceiverService;
import com.daltedex.module_callershow.showdetail.datasource.tables.CallerShowMetaInfo;
import com.daltedex.module_callershow.util.FileUtils;
import com.daltedex.permission.utils.callershow.CallerShowUtils;
import com.tencent.bugly.crashreport.a_2;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

public class DefaultCallerShowUtil {
    private static final String TAG = "DefaultCallerShowUtil";
    public static final int DEFAULT_SHOW_ID = 25;
    public static final String DEFAULT_SHOW_NAME = "最美街头演出";
    public static final String DEFAULT_CALLER_SHOW_VIDEO_URL = "http://media.example/matrix/hi_call/6b41c9bb50297fdbf12dd1151463ee4a.mp4";
    public static final String EXPERIMENT_DEFAULT_CALLER_SHOW_OPEN = "default_caller_show_open";
    public static final String VALUE_SHOW = "show";

    /**
     * True only when the experiment result equals "show", ignoring case; a null result gives
     * false.
     */
    private static boolean canShowDefaultCallerShow() {
        String result = BaseUtil.getExperimentResult(EXPERIMENT_DEFAULT_CALLER_SHOW_OPEN);
        return VALUE_SHOW.equalsIgnoreCase(result);
    }

    /**
     * Returns null when the experiment is off, when any caller-show permission is missing, or when
     * the video has not been downloaded yet, so callers must handle null.
     */
    public static CallerShowMetaInfo getDefaultCallerShow() {
        if (!canShowDefaultCallerShow()) {
            return null;
        }

        if (!CallerShowUtils.allPermissionAllow(BaseUtil.getAppContext())) {
            TLog.i(TAG, "permission not complete, so not show default callershow");
            return null;
        }

        CallerShowMetaInfo metaInfo = new CallerShowMetaInfo();
        metaInfo.showId = DEFAULT_SHOW_ID;
        metaInfo.title = DEFAULT_SHOW_NAME;
        metaInfo.url = "http://media.example/matrix/hi_call/6b41c9bb50297fdbf12dd1151463ee4a.mp4";
        // The video, audio and preview image share one base name and differ only in extension.
        metaInfo.audioUrl = "http://media.example/matrix/hi_call/6b41c9bb50297fdbf12dd1151463ee4a.aac";
        metaInfo.imgUrl = "http://media.example/matrix/hi_call/6b41c9bb50297fdbf12dd1151463ee4a.gif";
        metaInfo.isLike = 1;
        metaInfo.likeCount = 2062464;
        metaInfo.catId = 9;
        metaInfo.source = null;

        // The check accepts any .mp4 in the show's directory, not only the downloaded file name.
        if (isDefaultCallerShowExist(metaInfo.showId)) {
            TLog.i(TAG, "return default callershow");
            return metaInfo;
        } else {
            TLog.i(TAG, "not found default callershow mp4");
            return null;
        }
    }

    public static void prepareResource() {
        // Before Android M storage access is granted at install, so the runtime check applies only
        // from M up. Both read and write access must be granted before downloading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(BaseUtil.getAppContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(BaseUtil.getAppContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                TLog.i("ycsss", "no permission, not prepareResource");
                return;
            }
        }
        // Runs on the network thread type so that the synchronous download in the runnable does
        // not block the caller.
        BackgroundExecutor.execute(new CheckAndDownloadResourceRunnable(), BackgroundExecutor.ThreadType.NETWORK);
    }

    /**
     * Any exception from the file checks is handed to a_2.a and reported as false, so callers
     * never see a failure.
     */
    public static boolean isDefaultCallerShowExist(int showId) {
        try {
            return isDefaultCallerShowExistImpl(showId);
        } catch (Exception exp) {
            a_2.a(exp);
            return false;
        }
    }

    private static boolean isDefaultCallerShowExistImpl(int showId) {
        File rootDir = ExternalStorage.getDirectory("caller_show");
        if (rootDir != null && rootDir.exists()) {
            String lastDir = String.valueOf(showId);
            File currentDir = new File(rootDir, lastDir);
            // Checking has a side effect: when the caller_show root exists, an empty folder for
            // the show id is created if missing.
            if (!currentDir.exists()) {
                currentDir.mkdir();
            }
            String filePath = currentDir.getAbsolutePath();
            File[] files = new File(filePath).listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.getName().endsWith(".mp4");
                }
            });
            // listFiles returns null when the path is not a readable directory, and that counts as
            // no file.
            return files != null && files.length > 0;
        }
        return false;
    }

    /**
     * Skips the download when the video is already present, when there is no network, or when the
     * caller_show root is unavailable.
     */
    static class CheckAndDownloadResourceRunnable implements Runnable {
        @Override
        public void run() {
            if (isDefaultCallerShowExist(DEFAULT_SHOW_ID)) {
                TLog.i(TAG, "exist default callershow mp4, do not download");
                return;
            }

            if (!NetworkUtil.isNetworkAvailable()) {
                return;
            }

            String showDirStr = String.valueOf(DEFAULT_SHOW_ID);
            File showDir = ExternalStorage.getDirectory("caller_show");
            if (showDir == null) {
                return;
            }
            // The target is caller_show/25/<show name>.mp4, the same directory and extension
            // isDefaultCallerShowExist scans, so a finished download makes getDefaultCallerShow
            // return the metadata.
            final String rootDirPath = showDir.getAbsolutePath() + File.separator + showDirStr;
            FileUtils.downloadFileSync(DEFAULT_CALLER_SHOW_VIDEO_URL, rootDirPath,
                    DEFAULT_SHOW_NAME + ".mp4",
                    new FileUtils.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            TLog.i(TAG, "download suc");

                            // A .nomedia file in the folder keeps the media scanner from indexing
                            // the downloaded video.
                            File mediaFile = new File(rootDirPath, ".nomedia");
                            try {
                                if (!mediaFile.exists()) {
                                    mediaFile.createNewFile();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDownloading(float progress) {
                            TLog.i(TAG, "progress: %s", progress);
                        }

                        @Override
                        public void onDownloadFailed() {
                            TLog.i(TAG, "download failed");
                        }
                    },
                    1, 3);
        }
    }

    /**
     * Asks MediaSessionManager for active sessions on behalf of the CallNotiReceiverService
     * component. The returned list is discarded; only whether the call throws matters. A
     * SecurityException yields false, and other exceptions reach the caller.
     */
    public static boolean hasMediaSessionPermission() {
        try {
            ComponentName componentName = new ComponentName(CallerEntry.getAppContext().getApplicationContext(),
                    CallNotiReceiverService.class);
            MediaSessionManager mediaSessionManager = (MediaSessionManager) CallerEntry.getAppContext().
                    getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
            mediaSessionManager.getActiveSessions(componentName);
            return true;
        } catch (SecurityException e) {
            TLog.i(TAG, "java.lang.SecurityException: Missing permission to control media, do not show default callershow");
            e.printStackTrace();
            return false;
        }
    }
}
