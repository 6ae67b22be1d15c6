package com.daltedex.lottery.usage;

import com.elrobex.night.b;

public class StatConst {

    public static final String PATH_LOTTERY_1_0 = b.a("");

    /******************* 无限次抽奖 *******************/
    public static final int CLICK_LOTTERY_NO_CHANCE = 101;  //无限次抽奖-点击抽奖-没有抽奖机会
    public static final int CLICK_LOTTERY_SHOW_PRIVILEGE = 102; //无限次抽奖-点击抽奖-弹出开通会员弹窗
    public static final int CLICK_LOTTERY_DO_LOTTERY = 103; //无限次抽奖-点击抽奖-去抽奖
    public static final int CHECKIN_HOME_PAGE = 6100;   // 签到 – 主页
    public static final int CHECKIN_LOTTERY_PAGE_DIALOG = 6101; // 签到-抽奖页面，点击弹窗
    public static final int CHECKIN_LOTTERY_PAGE_AUTO = 6102; // 签到-抽奖页面，自动弹出
    public static final int CHECKIN_LOTTERY_PAGE = 6103;
    public static final int LOTTERY_DIALOG_PRIVILEGE = 6200;    //直接开通弹窗
    public static final int LOTTERY_DIALOG_DOUBLE_REWARD = 6201;    // 两倍奖弹窗
    public static final int LOTTERY_DIALOG_NORMAL_REWARD = 6202;    // 普通奖励弹窗
    public static final int LOTTERY_DIALOG_THANKS = 6203;   // 谢谢参与弹窗
    public static final int LOTTERY_DIALOG_PRIVILEGE_FROM_ICON = 6204; //  触发入口：抽奖icon






    public static final int HOME_TAB_BANNER = 60001 ;
    public static final int COINS_TAB_ICON = 60002 ;
    public static final int SET_CALLER_SHOW_LEAD = 60003 ;
    public static final int SET_PERMISSION_LEAD = 60004 ;
    public static final int UNLOCK_TAG_LEAD = 60005 ;
    public static final int CALERSHOW_DETAIL_RED_ENVELOPE = 60006 ;
    public static final int SHORTVIDEO_RED_ENVELOPE = 60007 ;
    public static final int KS_ADDWIDGET = 60008 ;
    public static final int KS_WATCH_VIDEO = 60009 ;
    public static final int DETAIL_WECHAT_GUIDE = 60010 ;
    public static final int KS_WECHAT_GUIDE = 60011 ;
    public static final int BANNER_WECHAT_GUIDE = 60012 ;


    public static final int DIALOG_LUCKY_BOX = 72001 ;
    public static final int DIALOG_RANDOM_AWARD = 72002 ;
    public static final int RED_ENVELOPE_DIALOG = 72003 ;
    public static final int CONFIRM_CLOSE_CHECKIN_NOTICE = 72005 ;

    public static final int RED_ENVELOPE_1 = 71001 ;
    public static final int RED_ENVELOPE_2 = 71002 ;
    public static final int RED_ENVELOPE_3 = 71003 ;

    public static final int BANNER_NOT_LOGIN = 70001 ;
    public static final int BANNER_RED_ENVELOPE_RAIN = 70002 ;
    public static final int BANNER_LUCKY_BOX  = 70003 ;

    public static final int ES_SET_CALLERSHOW_SUCCESS_DIALOG = 73001 ;
    public static final int ES2_SET_CALLERSHOW_SUCCESS_DIALOG = 74001 ;


    public static final String EVENT_SOURCE = b.a(""); // 触发该功能的渠道
    public static final String EVENT_SOURCE2 = b.a(""); // 触发锁屏抽奖的渠道
    public static final String EVENT_SOURCE3 = b.a(""); // 触发中奖弹窗的用户操作

    public static final String CHECKIN_SOURCE = b.a(""); // 触发签到页面的渠道

    public static final String EVENT_NAME = b.a("");

    public static final String PAGE_SESSION = b.a("");

    public static final String CLICK_TO_CHECKIN = b.a("");
    public static final String CLICK_TO_LOTTERY = b.a("");

    public static final String SHOW_LOTTERY_ENTRY = b.a("");
    public static final String SHOW_CHECKIN = b.a("");

    public static final String TASK_GO = b.a("");
    public static final String TASK_DONE = b.a("");
    public static final String TASK_ID = b.a("");

    public static final String SHOW_LOTTERY_DIALOG = b.a("");
    public static final String LOTTERY_DIALOG_CONFIRM = b.a("");
    public static final String LOTTERY_DIALOG_CANCEL = b.a("");

    public static final String CLOSE_LOTTERY_DIALOG = b.a("");
    public static final String SHOW_REDPACKET = b.a("");
    public static final String ADD_LOTTERY_CHANCE = b.a("");
    public static final String SHOW_EGG = b.a("");

    public static final String LOTTERY_SCENARIO = b.a("");
    public static final String NORMAL_REWARD = b.a("");
    public static final String DOUBLE_REWARD = b.a("");

    public static final String SHOW_PRIVILEGE_ICON = b.a("");
    public static final String CLICK_PRIVILEGE_ICON = b.a("");
    public static final String EXTRA_PRIV_ICON_ILLEGAL_TOAST = b.a("");

    //////////////////////// path

    public static final String PATH_EVENT_LOTTERY_V1 = b.a("");
    public static final String PATH_COINS_ENTRY = b.a("");
    public static final String PATH_COINS_TAB = b.a("");
    public static final String PATH_COINS = b.a("");
    public static final String PATH_COINS_DIALOG = b.a("");
    public static final String PATH_POP_QUIZ = b.a("");
    public static final String PATH_POP_QUIZ_DIALOG = b.a("");


    public static final String CLICK_CHECKIN = b.a("");

    public static final String SHOW_CHECKIN_SUCCESS_DIALOG = b.a("");
    public static final String CLICK_TO_CLAIM = b.a("");// 签到弹窗中“去领取”按钮
    public static final String CLICK_TO_CLOSE_CHECKIN_DIALOG = b.a("");
    public static final String CONGRATS_SHOW = b.a("");
    public static final String CONGRATS_SEE_YOU_CLICK = b.a("");

    public static final String SHOW_HOMEPAGE_CHECKIN_DIALOG = b.a("");
    public static final String CLICK_HOMEPAGE_CHECKIN = b.a("");
    public static final String SHOW_CHECKIN_AND_REWARD_DIALOG = b.a("");
    public static final String CLOSE_CHECKIN_AND_REWARD_DIALOG = b.a("");


    ////////////// 签到 KEY
    public static final String KEY_CLICK_LOTTERY_BTN = b.a("");
    public static final String KEY_SHOW_PRIVILEGE_DIALOG = b.a("");
    public static final String KEY_CLICK_PRIVILEGE_BTN = b.a("");
    public static final String KEY_CLICK_NO_THANKS_BTN = b.a("");
    public static final String KEY_CLICK_CLOSE_PRIVILEGE_DIALOG = b.a("");

    public static final String KEY_SHOW_REWARD_DOUBLE_DIALOG = b.a("");
    public static final String KEY_CLICK_REWARD_DOUBLE_BTN = b.a("");
    public static final String KEY_CLICK_REWARD_COMMON_BTN = b.a("");
    public static final String KEY_CLICK_CLOSE_REWARD_DOUBLE_DIALOG = b.a("");

    public static final String KEY_CLICK_LOTTERY_GUIDE_DIALOG = b.a("");

    public static final String KEY_CLICK_UPGRADE_DIALOG = b.a("");
    public static final String KEY_CLICK_DUCK_DIALOG_TO_LOTTERY_PAGE = b.a("");
    public static final String KEY_CLICK_UPGRADE_DIALOG_TO_LOTTERY_PAGE = b.a("");

    public static final String KEY_CLICK_REWARD_DOUBLE_BTN_REWARD_DOUBLE = b.a("");

    public static final String EVENT_NAME_SHOW_PRIVILEGE = b.a("");

}
