package com.daltedex.permission.utils;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.permission.handler.ConfigHandler;

public class StringUtils {

    /** The string resource with the app's name put in its placeholder. */
    public static String getFullStringWithAppName(int stringResId) {
        return BaseUtil.getAppContext().getString(stringResId, ConfigHandler.getInstance().getAppName());
    }
}
