package com.daltedex.dialer.base.baseutil;

import android.app.Application;
import android.content.Context;

public class ProcessUtil {
    public static String getCurrentProcessName(Context context) {
        return Application.getProcessName();
    }
}
