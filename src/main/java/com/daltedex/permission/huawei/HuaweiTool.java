package com.daltedex.permission.huawei;

import com.daltedex.permission.handler.ConfigHandler;

public class HuaweiTool {

    /** The app's name as the system pages list it. */
    public static String getAppName() {
        return ConfigHandler.getInstance().getAppName();
    }
}
