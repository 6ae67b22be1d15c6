package com.daltedex.smartdialer.multiprocess;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.daltedex.base.tplog.TLog;

import java.util.List;

/**
 * Which of the app's processes this is (the main process, or the "remote" one the app's remote
 * services run in), and whether the start has reached the app's main screen.
 */
public class ProcessManager {
    private static final String TAG = "ProcessManager";
    private static final String REMOTE_SUFFIX = ":remote";
    private static ProcessManager sInst;

    private final Context mContext;
    private final String mProcessName;
    private volatile boolean mForegroundStartupFinished;

    private ProcessManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String name = Application.getProcessName();
        mProcessName = name != null ? name : mContext.getApplicationInfo().processName;
    }

    public static synchronized void initialize(Context context) {
        sInst = new ProcessManager(context);
    }

    public static ProcessManager getInst() {
        return sInst;
    }

    public boolean isMainProcess() {
        return mContext.getPackageName().equals(mProcessName);
    }

    public boolean isCtRemoteProcess() {
        return (mContext.getPackageName() + REMOTE_SUFFIX).equals(mProcessName);
    }

    /** The pid of the remote process, or 0 while it isn't running. */
    public int getRemotePid() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            String remote = mContext.getPackageName() + REMOTE_SUFFIX;
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (remote.equals(info.processName)) {
                    return info.pid;
                }
            }
        }
        return 0;
    }

    /** True once the startup screen has handed over to the app's main screen. */
    public boolean isForegroundStartupFinished() {
        return mForegroundStartupFinished;
    }

    public void onForegroundStartupFinished() {
        mForegroundStartupFinished = true;
    }

    public void onAppForeground() {
        TLog.i(TAG, "app foreground in [%s]", mProcessName);
    }

    public void onAppBackground() {
        TLog.i(TAG, "app background in [%s]", mProcessName);
    }
}
