package com.daltedex.ots.constant;

import com.elrobex.night.b;

public class ControllerConst {

    public static final String KEY_WEB_DIALOG_BACK_COUNT = b.a(
            "");
    public static final String KEY_HOME_RIGHTCLOSE = b.a(
            "");
    public static final String KEY_CALLERSHOW_HOME_FEED_VIDEOAD = b.a(
            "");
    public static final String KEY_CALLERSHOW_HOME_FEED_VIDEOAD_REWARD_TITLE = b.a(
            "");
    public static final String KEY_CALLERSHOW_HOME_FEED_VIDEOAD_REWARD_BUTTON_CANCEL = b.a(
            "");// 取消按钮文案
    public static final String KEY_CALLERSHOW_HOME_FEED_VIDEOAD_REWARD_BUTTON_CLOSE = b.a(
            "");
    public static final String KEY_CALLERSHOW_OTS_UNLOCK_FEEDAD = b.a(
            "");
    public static final String KEY_CALLERSHOW_UNLOCK_RIGHTCLOSE = b.a(
            "");
    public static final String KEY_CALLERSHOW_UNLOCK_VIDEO_AD = b.a(
            "");
    public static final String KEY_CALLERSHOW_UNLOCK_VIDEOAD_REWARD_TITLE = b.a(
            "");
    public static final String KEY_CALLERSHOW_UNLOCK_VIDEOAD_REWARD_BUTTON = b.a(
            "");
    public static final String KEY_CALLERSHOW_WIFI_WINDOW_VIDEOAD = b.a(
            "");
    public static final String KEY_CALLERSHOW_HANGUP_RIGHTCLOSE = b.a(
            "");
    public static final String KEY_CALLERSHOW_HANGUP_VIDEOAD = b.a(
            "");
    public static final String KEY_CALLERSHOW_HANGUP_VIDEOAD_REWARD_TITLE = b.a(
            "");
    public static final String KEY_CALLERSHOW_HANGUP_VIDEOAD_REWARD_BUTTON = b.a(
            "");
    public static final String KEY_JOINT_BAIDU_URL = b.a("");
    public static final String KEY_CALLERSHOW_CLEAN_CACHE_VIDEO_AD = b.a(
            "");
    public static final String KEY_CALLERSHOW_FAST_OPEN_VIDEO_AD = b.a(
            "");
    public static final String KEY_CALLERSHOW_WAKEUP_VERSION = b.a(
            "");
    public static final String VALUE_1 = b.a("");
    public static final String VALUE_2 = b.a("");
    public static final String VALUE_WAKEUP_VERSION2_OPEN = b.a("");
    public static final String VALUE_WAKEUP_VERSION2_CLEAN = b.a("");
    public static final String KEY_CALLERSHOW_WAKEUP_VERSION2_PRIORITY = b.a(
            "");
    public static final String KEY_CALLERSHOW_WAKEUP_VERSION2_EACH_SHOW_COUNT = b.a(
            "");

    public static final int VALUE_DEFAULT_EACH_SHOW_COUNT = 2;

    public static final String EXPERIMENT_OTS_HOME_WEB_CLOSE = b.a(
            "");

    public static final String KEY_INSTALL_UNINSTALL_WINDOW = b.a(
            "");

    public static final String KEY_BAIDU_LIMIT_URL =
            b.a("");

    public static final String KEY_LOCKSCREEN_SOURCE_NEW = b.a("");

    public static final String EXPERIMENT_LOCKSCREEN_BRAND_AD = b.a("");

    public static final String KEY_LOCK_INSERTAD_COUNT =
            b.a("");

    public static final String KEY_IBATTER_LOCKSCREEN_SHOW =
            b.a("");

    public static final String KEY_LOCKSCREEN_SHOW_NEW =
            b.a("");

    public static final String VALUE_BAIDU = b.a("");
    public static final String VALUE_NATIVE = b.a("");
    public static final String VALUE_BAIDUSDK = b.a("");
    public static final String VALUE_LOCK_FEEDAD = b.a("");
    public static final String VALUE_ALL_SHOW = b.a("");
    public static final String VALUE_CHARGE_SHOW = b.a("");
    public static final String VALUE_UNCHARGE_SHOW = b.a("");
    public static final String VALUE_ALL_CLOSE = b.a("");

    public static final String KEY_VIDEO_CHANGE = b.a("");

    public static final String VALUE_REWARD = b.a("");

    public static final String VALUE_FULLSCREEN = b.a("");
}
