/*
 * String constants shared by the caller-show module, including an action name with its extra keys
 * for like changes and the full name of the Tools process.
 */
package com.daltedex.module_callershow.constants;

import com.daltedex.dialer.base.baseutil.BaseUtil;

public class Const {
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String EMPTY_STR = "";

    public static final String IS_VIP = "is_vip";
    public static final String EXPIRE_DATE = "expire_date";
    /**
     * This and TOOLS_PROCESS_FULL_NAME are built from the package name when Const is initialized,
     * so BaseUtil must hold the app context by then.
     */
    public static final String ACTION_LIKE_CHANGE = BaseUtil.getAppContext().getPackageName() + ".callershow.like.change";
    public static final String EXTRA_LIKE_CHANGE_SHOW_ID = "extra_show_id";
    public static final String EXTRS_LIKE_CHANGE_VALUE = "extra_value";

    public static final String TOOLS_PROCESS_FULL_NAME = BaseUtil.getAppContext().getPackageName() + ":Tools";
}
