package com.daltedex.lottery.utils;

import com.daltedex.dialer.base.account.AccountUtil;
import com.elrobex.night.b;

public class Constants {
    public static final int EXTRA_FROM_MAIN_PAGE = 1 ;
    public static final int EXTRA_FROM_LOTTERY_PAGE = 2 ;

    public static final String USAGE_TYPE = b.a("") ;

    public static final int TASK_ID_SET_RINGTONE = 1;
    public static final int TASK_ID_WATCH_VIDEO = 2;
    public static final int TASK_ID_TRY_LSTEN = 3;
    public static final int TASK_ID_NAGA_SURVEY = 7;
    public final static String TASK_NAME_SET_RING = b.a("");
    public final static String TASK_NAME_WATCH_AD = b.a("");
    public final static String TASK_NAME_SET_PERMISSION = b.a("");

    public final static String ACTION_OPEN_VIDEO_AD = b.a("");
    public final static String ACTION_CLOSE_VIDEO_AD = b.a("");

    public static final String KEY_SHOW_SING_IN_BACK_DIALOG = b.a("");
    public static final String KEY_RINGTONE_SET_TIMES_TODAY = b.a("");



    //various app online config
    public static final String ACTIVITY_RULES = b.a("");

    public static final String CALLERSHOW = b.a("");
    public static final String RINGTONE = b.a("");
    public static final String WALLPAPER = b.a("");


    public static final String SURVEY_URL = b.a("") + AccountUtil.getAuthToken();

}
