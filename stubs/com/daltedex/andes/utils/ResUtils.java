/*
 * Stand-in for the Andes SDK's resource helpers (the maker's chat SDK, not served anywhere).
 */
package com.daltedex.andes.utils;

import com.daltedex.dialer.base.baseutil.BaseUtil;

public class ResUtils {
    public static String getString(int resId, Object... args) {
        return BaseUtil.getAppContext().getString(resId, args);
    }
}
