package com.daltedex.module_idiomhero.commercial;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_idiomhero.utils.ManifestMetaInfoUtil;

public class AdConstants {

    public static final int MATRIX_TU_PREFIX = ManifestMetaInfoUtil.getTuPrefix(
            BaseUtil.getAppContext());
    // 签到翻倍tu
    public static final int AD_ADD_HP_REWARD_TU = MATRIX_TU_PREFIX + 1;
    // 点击第三方、部分成语、签到的全屏广告位
    public static final int AD_THIRD_PLAY_FULLSCREEN_TU = MATRIX_TU_PREFIX + 2;
    // 活动页广告位
    public static final int AD_ACTIVITY_DONE_TU = MATRIX_TU_PREFIX + 103;
    // 代表活动页保障资源位翻倍
    public static final int AD_ADD_PROP_REWARD_TU = MATRIX_TU_PREFIX + 4;
    // 代表活动页抽奖券 获取更多翻倍
    public static final int AD_EXTRA_TICKET_REWARD_TU = MATRIX_TU_PREFIX + 5;
    //广告运营影响返回营销、成语活动弹窗的广告
    public static final int AD_TARGET_DIALOG_TU = MATRIX_TU_PREFIX + 106;
    //代表活动页豆券 获取更多翻倍
    public static final int AD_EXTRA_TICKET_DOUBLE_REWARD_TU = MATRIX_TU_PREFIX + 7;
    //代表竞赛场继续比赛
    public static final int AD_COMPETE_CONTINUE_TU = MATRIX_TU_PREFIX + 909;
    //代表竞赛场重新挑战
    public static final int AD_COMPETE_RESTART_TU = MATRIX_TU_PREFIX + 909;
    //代表竞赛场领取奖励翻倍
    public static final int AD_COMPETE_DOUBLE_REWARD_TU = MATRIX_TU_PREFIX + 10;
    // 代表万灵大会机会加成折算提示页
    public static final int AD_WULINDAHUI_CHANCE_IDIOM_REWARD_TU = MATRIX_TU_PREFIX + 11;
    // 代表竞赛场奖励弹窗(抽奖)
    public static final int AD_COMPETE_REWARD_TU = MATRIX_TU_PREFIX + 82;
    // 代表福袋兑换
    public static final int AD_LOTTERY_EXCHANGE_TU = MATRIX_TU_PREFIX + 30;
    // 代表福袋领取 - "打开"按钮
    public static final int AD_LOTTERY_PRIZE_DIALOG_TU = MATRIX_TU_PREFIX + 131;
    // 代表皮肤Debug页解锁
    public static final int AD_CHANGE_SKIN_UNLOCK_TU = MATRIX_TU_PREFIX + 35;
    //代盘游戏VIP商品抽奖,返回抽奖列表
    public static final int AD_LOTTERY_VIP_TU = MATRIX_TU_PREFIX + 80;
    //代表抽奖页提现看视频广告位
    public static final int AD_LOTTERY_PAN_TU = MATRIX_TU_PREFIX + 170;
    //代表主界面那加图标广告
    public static final int AD_HOME_NAGA_ICON_TU = MATRIX_TU_PREFIX + 86;
    //代表白银转盘那加图标广告
    public static final int AD_LOTTERY_NAGA_ICON_TU = MATRIX_TU_PREFIX + 85;

    // 猜成语答案提示
    public static final int AD_GUESS_IDIOM_GUESS_HINT_TU = MATRIX_TU_PREFIX + 909;
    // 猜成语加时间
    public static final int AD_GUESS_IDIOM_ADD_TIME_TU = MATRIX_TU_PREFIX + 909;
    // 猜成语换一组
    public static final int AD_GUESS_IDIOM_GUESS_CHANGE_TU = MATRIX_TU_PREFIX + 909;
    //猜成语答题banner
    public static final int AD_GUESS_IDIOM_GUESS_BANNER_TU = MATRIX_TU_PREFIX + 909;
    // 代表猜成语答题完奖励弹窗
    public static final int AD_GUESS_IDIOM_REWARD_TU = MATRIX_TU_PREFIX + 909;
    // 用于猜成语答完题目全屏广告
    public static final int AD_GUESS_IDIOM_DONE_TU = MATRIX_TU_PREFIX + 13;
    // 代表猜成语小程序的活动页全屏广告
    public static final int AD_ACTIVITY_GUESS_DONE_TU = MATRIX_TU_PREFIX + 118;
    // 用于猜成语复活登录抽卡后看广告
    public static final int AD_GUESS_REVIVE_TU = MATRIX_TU_PREFIX + 909;

    // 用于宠物过关页解锁下一关按钮
    public static final int AD_PET_IDIOM_LEVEL_TU = MATRIX_TU_PREFIX + 22;
    // 用于武林过关页解锁下一关按钮
    public static final int AD_WULIN_IDIOM_LEVEL_TU = MATRIX_TU_PREFIX + 24;
    // 用于猜成语过关页解锁下一关按钮
    public static final int AD_GUESS_IDIOM_LEVEL_TU = MATRIX_TU_PREFIX + 25;
    /**
     * 代表 弹窗解锁
     */
    public static final int AD_UNLOCK_DIALOG_TU = MATRIX_TU_PREFIX + 34;
    /**
     * 代表 全屏广告解锁
     */
    public static final int AD_UNLOCK_SKIN_FULLSCREEN_TU = MATRIX_TU_PREFIX + 43;
    /**
     * 代表 关闭换肤弹窗
     */
    public static final int AD_CHANGE_SKIN_DIALOG_CLOSE_TU = MATRIX_TU_PREFIX + 42;

    /**
     * 代表 成语（主渠道）提示获取金币，视频弹窗
     */
    public static final int AD_GET_COIN_DIALOG_TU = MATRIX_TU_PREFIX + 63;

    // 每日福袋红包失败保底资源位
    public static final int AD_LOTTERY_RED_PACKET_TU = MATRIX_TU_PREFIX + 602;
    // 每日福袋领红包3天后失败保底资源位
    public static final int AD_LOTTERY_RED_PACKET_SUCCESS_TU = MATRIX_TU_PREFIX + 603;
    // 每日福袋领红包3天后失败保底资源位优化方案
    public static final int AD_LOTTERY_RED_PACKET_SUCCESS_TU_OPT = MATRIX_TU_PREFIX + 606;
}
