package com.daltedex.ots.constant;

import com.elrobex.night.b;

public class PrefKeys {

    public static final String PREK_OTS_DATE = b.a("");

    public static final String LAST_FETCH_AD_DURATION = b.a("");

    public static final String HOME_FEEDS_URL = b.a("");

    public static final String LOCKSCREEN_FEEDS_URL = b.a("");

    public static final String LOCKSCREEN_WAKEUP_APPS = b.a("");

    public static final String LAST_GET_BAIDU_URL_TIME =
            b.a("");

    public static final String LAST_PRESENT_CLEAR_DATA_SAVE_TS =
            b.a("");
    public static final String LAST_PRESNET_CLEAR_APP_COUNT =
            b.a("");

    public static final String LAST_PRESENT_CLEAR_OPT_1 =
            b.a("");

    public static final String LAST_PRESENT_CLEAR_OPT_2 =
            b.a("");

    public static final String LAST_PRESENT_CLEAR_OPT_3 =
            b.a("");

    public static final String LAST_PRESENT_CLEAR_OPT_ALL =
            b.a("");

    public static final String LAST_PRESENT_CHARGING_REWARD_TS =
            b.a("");

    public static final String BAIDU_LOCKSCREEN_COUNT_ALL =
            b.a("");

    public static final String BAIDU_LOCKSCREEN_CLICK_URL =
            b.a("");

    public static final String BAIDU_LOCKSCREEN_SAME_CLICK_OVER =
            b.a("");

    public static final String BAIDU_LOCKSCREEN_TOTAL_CLICK_OVER =
            b.a("");

    public static final String WEBVIEW_USER_AGENT =
            b.a("");

    //广告刷新时间
    public static final String SERVER_AD_DURATION = b.a("");
}
