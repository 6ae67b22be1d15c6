package com.daltedex.smartdialer.utils;

import com.daltedex.module_callershow.util.BuildInfoUtil;

/**
 * Which phone maker's system the app runs on; the ringtone screens offer the extra ring kinds only
 * where that system lets an app set them.
 */
public class OSUtil {

    public static boolean isHuawei() {
        return BuildInfoUtil.isHuawei();
    }
}
