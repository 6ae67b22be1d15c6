/*
 * Resolves storage directories and downloads files into them. getDirectory prefers a named
 * subfolder under a fixed folder at the external storage root, and falls back to a same-named
 * folder in the app's internal files directory. External folders are first made under a
 * timestamp-suffixed temporary name and then renamed into place. The download methods fetch a URL
 * with OkHttp into rootDirPath/fileName, report progress to an OnDownloadListener, and delete the
 * partial file on failure. The retrying overload runs single tries with listener outcome callbacks
 * off, then reports success or failure itself exactly once.
 */
package com.daltedex.module_callershow.util;

import android.os.Environment;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.net.SharedOkHttpConnectPool;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.CallerEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Folder name directly under the external storage root; every external directory returned by
     * getDirectory is a child of it.
     */
    private static final String TOUCHPAL_CONTACTS_DIR = "TouchPalContact";

    private static final int COPY_FILE_BUFFER_LENGTH = 4 * 1024;

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * getExternalStorageState turns a throwing lookup into null, and a null state does not equal
     * MEDIA_MOUNTED, so it reads as not mounted.
     */
    public static boolean isSdcardEnable() {
        return Environment.MEDIA_MOUNTED.equals(getExternalStorageState());
    }

    private static String getPathInInternalStorage(String name) {
        return String.format("%s%s%s", CallerEntry.getAppContext().getFilesDir().getAbsolutePath(), File.separator, name);
    }

    private static File getInternalStorageRootPath() {
        String name = CallerEntry.getAppContext().getFilesDir().getAbsolutePath();
        File file = new File(name);
        return file;
    }

    /**
     * Never returns null: when the named folder cannot be made, it returns the internal files
     * directory itself, so callers may end up sharing that root.
     */
    public static File getDirFromInternalStorage(String name) {
        final String path = getPathInInternalStorage(name);
        File file = new File(path);
        boolean success;
        if (file.exists() && file.isDirectory()) {
            success = true;
        } else {
            // A plain file already sitting at the path would make mkdirs fail, so it is removed
            // first.
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }
            success = file.mkdirs();
        }
        TLog.d(TAG, "use internal storage for " + name + ", success = " + success);
        if (!success) {
            return getInternalStorageRootPath();
        }
        return file;
    }

    /**
     * Tries external storage with autoCreate on, and falls back to internal storage when the card
     * is not mounted or any external step failed.
     */
    public static File getDirectory(String name) {
        File dir = getDirectory(name, true);
        if (isSdcardEnable() && dir != null) {
            return dir;
        }
        return getDirFromInternalStorage(name);
    }

    /**
     * Returns null for a null name, for unmounted storage, when autoCreate is false and a folder
     * is missing, or when a rename into place fails.
     */
    public static File getDirectory(String name, boolean autoCreate) {
        if (name == null)
            return null;

        if (!isSdcardEnable())
            return null;

        File sdCard = Environment.getExternalStorageDirectory();

        File touchPal = new File(sdCard, TOUCHPAL_CONTACTS_DIR);
        // A plain file with the folder's name is removed here; when nothing exists, the delete is
        // a harmless no-op.
        if (!touchPal.isDirectory()) {
            touchPal.delete();
        }
        if (!touchPal.exists()) {
            if (!autoCreate) {
                TLog.e(TAG, "getDirectory: createDir is false and touchpal is not exist, return null");
                return null;
            }
            // Leftover temporaries from earlier attempts are cleared first, then a fresh one is
            // made and renamed, so the folder appears under its real name only once it exists as a
            // whole.
            deleteTmpFiles(touchPal);
            File temptouchPal = new File(touchPal.getAbsolutePath() + System.currentTimeMillis());
            temptouchPal.mkdir();
            if (!temptouchPal.renameTo(touchPal)) {
                temptouchPal.delete();
                TLog.e(TAG, "getDirectory: rename to touchpal failed");
                return null;
            }
        }

        File sub = new File(touchPal, name);
        // With autoCreate false, a missing subfolder already returns null here, because a missing
        // path is not a directory.
        if (!sub.isDirectory()) {
            if (!autoCreate) {
                TLog.e(TAG, "getDirectory: createDir is false and sub is not a directory, return null");
                return null;
            }
            sub.delete();
        }
        if (!sub.exists()) {
            if (!autoCreate) {
                TLog.e(TAG, "getDirectory: createDir is false and sub is not exist, return null");
                return null;
            }
            // Same temp-then-rename step as for the parent, with the current millisecond count
            // appended to the name.
            File tempsub = new File(touchPal, name + System.currentTimeMillis());
            tempsub.mkdirs();
            if (!tempsub.renameTo(sub)) {
                tempsub.delete();
                TLog.e(TAG, "getDirectory: failed to rename sub and sub is not exist, return null");
                return null;
            }
        }

        return sub;
    }

    /**
     * Deletes siblings of target named as the target plus only digits. For a target
     * "TouchPalContact", "TouchPalContact123" is deleted, while "TouchPalContactX" and
     * "TouchPalContact" itself are kept. File.delete removes only files and empty directories.
     */
    private static void deleteTmpFiles(final File target) {
        if (target == null) {
            return;
        }

        final String targetFileName = target.getName();
        if (TextUtils.isEmpty(targetFileName)) {
            return;
        }
        File parent = target.getParentFile();
        if (parent == null) {
            return;
        }

        FilenameFilter filenameFilter = new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                if (s.startsWith(targetFileName) && s.length() > targetFileName.length()) {
                    String timestampStr = s.substring(targetFileName.length());
                    try {
                        Long.parseLong(timestampStr);
                        return true;
                    } catch (NumberFormatException e) {
                        return false;
                    }
                }

                return false;
            }
        };
        File[] tempFiles = parent.listFiles(filenameFilter);
        if (tempFiles != null) {
            for (File f : tempFiles) {
                f.delete();
            }
        }
    }

    /**
     * Catches Throwable, so isSdcardEnable never throws from this lookup.
     */
    private static String getExternalStorageState() {
        try {
            return Environment.getExternalStorageState();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Recursively empties dir but keeps dir itself; a null dir, or a path that is not a directory
     * (listFiles gives null), does nothing.
     */
    public static void deleteFilesInDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // The subfolder is emptied first because File.delete fails on a directory that
                    // still has entries.
                    deleteFilesInDir(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) {
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs up to maxLoopCount + 1 tries: with maxLoopCount 2, count passes the check at 0, 1 and
     * 2, giving three tries. The listener gets onDownloadSuccess once on the first success, or
     * onDownloadFailed once after the last try.
     */
    public static void downloadFileSync(String downloadUrl, String rootDirPath, String fileName,
                                        OnDownloadListener listener, int maxLoopCount, int intervalSeconds) {
        int count = 0;
        while (count++ <= maxLoopCount) {
            long startTime = System.currentTimeMillis();
            // callListener is false, so the single try only reports progress; the outcome
            // callbacks come from this loop alone.
            boolean isSuc = FileUtils.downloadFileSync(downloadUrl, rootDirPath, fileName,
                    listener, false);
            long endTime = System.currentTimeMillis();
            TLog.i("ycsss", "download suc: %s, count: %s, cost: %ss", isSuc, count, endTime - startTime);
            if (isSuc) {
                if (listener != null) {
                    listener.onDownloadSuccess();
                }
                return;
            } else {
                try {
                    // The pause also follows the final failed try, before onDownloadFailed is
                    // called.
                    Thread.sleep(intervalSeconds * 1000L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }

        if (listener != null) {
            listener.onDownloadFailed();
        }
    }

    /** One try; the listener hears the outcome, also when the file is already there. */
    public static void downloadFileSync(String downloadUrl, String rootDirPath, String fileName,
                                        OnDownloadListener listener) {
        downloadFileSync(downloadUrl, rootDirPath, fileName, listener, 0, 0);
    }

    /**
     * Returns true when the file already exists, without calling the listener at all. Otherwise it
     * downloads and calls the outcome callbacks only when callListener is true.
     */
    public static boolean downloadFileSync(String downloadUrl, String rootDirPath, String fileName,
                                           OnDownloadListener listener, boolean callListener) {
        TLog.i(TAG, String.format("url: %s, rootDirPath: %s, fileName: %s", downloadUrl, rootDirPath, fileName));
        File dir = new File(rootDirPath);
        // mkdir creates only the last path level, so a missing grandparent leaves the directory
        // uncreated and the later write fails into the IOException branch.
        if (!dir.exists()) {
            boolean mkResult = dir.mkdir();
            TLog.i(TAG, "download file mkdir result :" + mkResult);
        }

        //先查看库里是否已经存在了视频。
        File newFile = new File(rootDirPath, fileName);
        // Any existing file with this name counts as done; its size and content are not checked.
        if (newFile.exists()) {
            TLog.i(TAG, "exist, do not need download, abs path: %s", newFile.getAbsolutePath());
            return true;
        }

        Request.Builder builder = new Request.Builder();
        Request request = null;
        try {
            request = builder.url(downloadUrl).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            TLog.e(TAG, e.getMessage());
            if (callListener) {
                if (null != listener) {
                    listener.onDownloadFailed();
                }
            }
            StatRecorder.record("path_matrix_caller_show","download_video_audio_error","build_url_error");
            return false;
        }

        Call call = new OkHttpClient.Builder()
                .connectionPool(SharedOkHttpConnectPool.getInst())
                .build()
                .newCall(request);
        byte[] buf = new byte[1024];
        FileOutputStream fos = null;
        long total_size = 0;
        // An exception thrown by the listener's first progress callback aborts the try as a
        // failure, before the request is sent.
        if (null != listener) {
            try {
                listener.onDownloading(0);
            } catch (Exception e){
                TLog.e(TAG, "download error : " + e.getMessage());
                StatRecorder.record("path_matrix_caller_show","download_video_audio_error",e.getMessage());
                e.printStackTrace();
                boolean deleteResult = new File(rootDirPath, fileName).delete();
                TLog.i(TAG, "deleteResult is : " + deleteResult);
                if (callListener) {
                    if (null != listener) {
                        listener.onDownloadFailed();
                    }
                }
                return false;
            }

        }
        try {
            Response response = call.execute();
            // A non-2xx status closes the body and is turned into an IOException, so it takes the
            // same delete-and-fail path as network errors.
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("http status " + response.code());
            }
            long total = response.body().contentLength();
            TLog.i(TAG, "file total size is : " + total);
            int len = 0;
            InputStream inputStream = response.body().byteStream();
            File file = new File(rootDirPath, fileName);
            fos = new FileOutputStream(file);
            while ((len = inputStream.read(buf)) != -1) {
                total_size += len;
                // Percent of bytes so far over the reported length: 512 of 2048 bytes gives 25.0.
                float process = total_size * 1f / total * 100;
                fos.write(buf, 0, len);
                TLog.i(TAG, "progress is : " + process);
                if (null != listener) {
                    listener.onDownloading(process);
                }
            }
            fos.flush();
            fos.close();
            inputStream.close();
            if (callListener) {
                if (null != listener) {
                    listener.onDownloadSuccess();
                }
            }
            return true;
        } catch (IOException e) {
            TLog.e(TAG, "download error : " + e.getMessage());
            StatRecorder.record("path_matrix_caller_show","download_video_audio_error",e.getMessage());
            e.printStackTrace();
            TLog.printStackTrace(e);
            // Removes the partial file so the existence check on the next try does not treat it as
            // a finished download.
            boolean deleteResult = new File(rootDirPath, fileName).delete();
            TLog.i(TAG, "deleteResult is : " + deleteResult);
            if (callListener) {
                if (null != listener) {
                    listener.onDownloadFailed();
                }
            }
            return false;
        } catch (Exception e) {
            TLog.e(TAG, "download error : " + e.getMessage());
            StatRecorder.record("path_matrix_caller_show","download_video_audio_error",e.getMessage());
            e.printStackTrace();
            boolean deleteResult = new File(rootDirPath, fileName).delete();
            TLog.i(TAG, "deleteResult is : " + deleteResult);
            if (callListener) {
                if (null != listener) {
                    listener.onDownloadFailed();
                }
            }
            return false;
        }
    }

    public interface OnDownloadListener {
        void onDownloading(float progress);

        void onDownloadSuccess();

        void onDownloadFailed();
    }

    public static boolean isExists(String path) {
        File file = new File(path);
        return file.exists();
    }
}
