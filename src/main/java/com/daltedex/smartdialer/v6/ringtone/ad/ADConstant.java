package com.daltedex.smartdialer.v6.ringtone.ad;

public class ADConstant {
    // 进入列表前展示广告类型
    public static final int TU_AD_INSERTED_INTO_RING_LIST = 401001;

    // 加大音量广告页面
    public static final int TU_ENLARGE_VOLUME_AD = 401004;

    //广告弹窗
    public static final int TU_LOTTERY_DIALOG_AD = 401005;

    // 加大音量完整广告
    public static final int TU_ENLARGE_VOLUME_COMPLETE_AD = 401006;

    // 卸载滞留广告
    public static final int TU_UNINSTALL_APP_AD = 401310;

    // 卸载滞留广告-清理
    public static final int TU_UNINSTALL_APP_CLEAN = 401115;

    //分类解锁
    public static final int TU_UNLOCK_CATEGORY                = 401813;
    public static final int TU_SET_RING_SUCCESS_DIALOG        = 401814;
    public static final int TU_NAUGHTY_DUCK_NAGA_AD           = 401815;

    //返回分类后的广告
    public static final int TU_ON_BACK_CATEGORY_PAGE_AD       = 401808;

    //解锁设置铃声
    public static final int TU_UNLOCK_SET_RINGTONE = 401810;

    //退出前的弹窗
    public static final int TU_DIALOG_WHEN_EXIT_APP = 401921;

    public static final int TU_ME_FRAGMENT = 401028;

    //闪屏开屏广告
    public static final int TU_FLASH_SCREEN_AD = 401029;

    //点击捣蛋鸭
    public static final int TU_CLICK_NAUGHTY_DUCK = 401030;

    public static final int TU_ENLARGE_VOLUME_BACK_AD = 401808;

    public static final int TU_CLICK_UNLOCK_LEVEL = 401032;
    public static final int TU_LOTTERY_RESULT_DIALOG = 401031;



    public static final int TU_RED_ENVELOPE_SETRING = 401082;
    public static final int TU_SMASH_GOLDEN_EGG = 401083;
    public static final int TU_RED_ENVELOPE_FEEDS = 401084;

    public static final int AD_LOTTERY_RED_PACKET_SUCCESS_TU = 0;
    public static final int AD_LOTTERY_RED_PACKET_REWARD_TU = 401086;
}
