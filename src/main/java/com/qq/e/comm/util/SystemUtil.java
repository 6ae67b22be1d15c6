/*
 * Builds file names unique to each process and finds the current process's name:
 * buildNewPathByProcessName joins a separator decoded by b.a and an MD5 of the name that
 * GDTADManager reports.
 */
package com.qq.e.comm.util;

import android.app.ActivityManager;
import android.content.Context;

import com.elrobex.night.b;
import com.qq.e.comm.managers.GDTADManager;

import java.util.Iterator;

public final class SystemUtil {

    // Appends the MD5 of the current process name so each process gets its own path
    public static String buildNewPathByProcessName(String fileName) {
        // An empty or null name is returned unchanged, with no suffix.
        if (StringUtil.isEmpty(fileName)) {
            return fileName;
        } else {
            String processName = GDTADManager.getInstance().getProcessName();
            // With no process name, the path stays as given.
            if (!StringUtil.isEmpty(processName)) {
                // The separator is left out when the process name already ends with it.
                boolean endsWith = processName.endsWith(b.a("MQ=="));
                fileName = fileName + (endsWith ? "" : b.a("MQ==")) + Md5Util.encode(processName);
            }

            return fileName;
        }
    }

    public static String getProcessName(Context context) {
        int myPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(b.a("DwIAABkHFRU="));
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = am.getRunningAppProcesses().iterator();

        while (iterator.hasNext()) {
            try {
                ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                // Returns the first entry whose pid matches; null if none does.
                if (processInfo.pid == myPid) {
                    return processInfo.processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
