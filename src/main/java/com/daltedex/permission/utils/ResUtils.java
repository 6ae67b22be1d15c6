package com.daltedex.permission.utils;

import com.daltedex.dialer.base.baseutil.BaseUtil;

public class ResUtils {

    public static int getColor(int colorResId) {
        return BaseUtil.getAppContext().getResources().getColor(colorResId);
    }
}
