// Stand-in for Tencent GDT ad SDK's GDTADManager: only the current process name is asked for.
package com.qq.e.comm.managers;

import android.app.Application;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public String getProcessName() {
        return Application.getProcessName();
    }
}
