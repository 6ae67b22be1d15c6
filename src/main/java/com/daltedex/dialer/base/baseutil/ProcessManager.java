package com.daltedex.dialer.base.baseutil;

import android.app.Application;

/** Which of the app's processes this code runs in. */
public class ProcessManager {
    private static ProcessManager sInst;
    private final boolean mIsMainProcess;

    private ProcessManager() {
        mIsMainProcess = BaseUtil.getAppContext().getPackageName().equals(Application.getProcessName());
    }

    public static synchronized ProcessManager getInst() {
        if (sInst == null) {
            sInst = new ProcessManager();
        }
        return sInst;
    }

    /** The app's main process: the one named after its package. */
    public boolean isMainProcess() {
        return mIsMainProcess;
    }
}
