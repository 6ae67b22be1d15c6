package com.daltedex.module_idiomhero.common;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_idiomhero.utils.ManifestMetaInfoUtil;
import com.elrobex.night.b;

public class StatConstants {
    public static final String MATRIX_PATH = ManifestMetaInfoUtil.getStatPath(BaseUtil.getAppContext());

    public static final String KEY_SHOW_HOME = b.a("");

    public static final String KEY_CLICK_QUDATI = b.a("");

    public static final String KEY_CLICK_JIANGHUTOUXIAN = b.a("");

    public static final String KEY_CLICK_JIANGHUTOUXIAN_X = b.a("");

    public static final String KEY_SHOW_GAME_PAGE = b.a("");

    public static final String KEY_CHALLENGE_SUCCESS = b.a("");

    public static final String KEY_CLICK_HOME_ATCHALLENGE = b.a("");

    public static final String KEY_SHOW_DONE = b.a("");

    public static final String KEY_CLICK_HOME_ATDONE = b.a("");

    public static final String KEY_CLICK_NEXT_ATDONE = b.a("");

    public static final String KEY_CLICK_SETTING = b.a("");

    public static final String KEY_CLICK_SOUND_SWITCH = b.a("");

    public static final String KEY_CLICK_MUSIC_SWITCH = b.a("");

    public static final String KEY_ERROR_DIALOG_SHOW = b.a("");

    public static final String KEY_ERROR_DIALOG_CANCEL_CLICK = b.a("");

    public static final String KEY_ERROR_DIALOG_RECONN_CLICK = b.a("");

    public static final String KEY_CLICK_HINT_PROP_USE = b.a("");

    public static final String KEY_CLICK_HINT_PROP_AD = b.a("");

    public static final String KEY_MOST_COMBO_COUNT = b.a("");

    public static final String KEY_CLICK_PETS_ENTRY = b.a("");

    public static final String KEY_CLICK_MY_PETS = b.a("");

    public static final String KEY_PET_AMOUNT = b.a("");

    public static final String SHOW_PET_INFO = b.a("");

    public static final String KEY_CLICK_BUY_PET = b.a("");

    public static final String KEY_CLICK_PET_BELOW = b.a("");

    public static final String KEY_CLICK_PET_CLOSE = b.a("");

    public static final String KEY_PETS_BUTTON_SHOW_TIME = b.a("");

    public static final String KEY_CLICK_GAINTICKET_TIMES = b.a("");

    public static final String KEY_CLICK_ADDHPDIALOG_SHOW_TIMES = b.a("");

    public static final String KEY_CLICK_ADDHPDIALOG_CLOSE_TIMES = b.a("");

    public static final String KEY_CLICK_GET_UP_TIMES = b.a("");

    public static final String KEY_CLICK_SELECT_LEVEL_TIMES = b.a("");

    public static final String KEY_DIALOG_TARGET_SHOW = b.a("");

    public static final String KEY_CLICK_DIALOG_TARGET_START_GAME = b.a("");

    public static final String KEY_SHOW_FINISH = b.a("");

    public static final String KEY_PETLIST_PAGE = b.a("");

    public static final String KEY_PETLIST_ITEM_CLICK = b.a("");

    public static final String KEY_PETLIST_UNLOCKBTN_CLICK = b.a("");

    public static final String KEY_PETLIST_BACK_CLICK = b.a("");

    public static final String KEY_PETDIALOG_SHOW = b.a("");

    public static final String KEY_PETDIALOG_CLOSE_CLICK = b.a("");

    public static final String KEY_PETDIALOG_UNLOCK_CLICK = b.a("");

    public static final String KEY_USER_CURRENT_PETSCOUNT = b.a("");

    public static final String KEY_SHOW_TOAST = b.a("");

    public static final String KEY_SHOW_BACK_TO_TOP = b.a("");

    public static final String KEY_CLICK_BACK_TO_TOP = b.a("");

    public static final String KEY_CLICK_FREE_GET = b.a("");

    public static final String KEY_CLICK_TASK_LEVEL5_GO = b.a("");

    public static final String KEY_CLICK_TASK_LEVEL29_GO = b.a("");

    public static final String KEY_CLICK_TASK_LEVEL39_GO = b.a("");

    public static final String KEY_CLICK_TASK_STAR30_GO = b.a("");

    public static final String KEY_CLICK_TASK_STAR45_GO = b.a("");

    public static final String KEY_CLICK_TASK_STAR99_GO = b.a("");

    public static final String KEY_CLICK_TASK_LEVEL5_PROGRESS = b.a("");

    public static final String KEY_CLICK_TASK_LEVEL29_PROGRESS = b.a("");

    public static final String KEY_CLICK_TASK_LEVEL39_PROGRESS = b.a("");

    public static final String KEY_CLICK_TASK_STAR30_PROGRESS = b.a("");

    public static final String KEY_CLICK_TASK_STAR45_PROGRESS = b.a("");

    public static final String KEY_CLICK_TASK_STAR99_PROGRESS = b.a("");

    public static final String KEY_CLICK_WATCH_VIDEO_GO = b.a("");

    public static final String KEY_SHOW_LOTTERY_ENTRY = b.a("");

    public static final String LOTTERY_ACCESS_DIALOG_SHOW = b.a("");

    public static final String LOTTERY_ACCESS_DIALOG_CLOSE = b.a("");

    public static final String LOTTERY_ACCESS_DIALOG_CLICK = b.a("");

    public static final String LOTTERY_HOME_ACCESS_CLICK = b.a("");

    public static final String LOTTERY_ACTIVITY_SHOW = b.a("");

    public static final String LOTTERY_ACTIVITY_DRAW = b.a("");

    public static final String LOTTERY_ACTIVITY_EXCHANGE_CLICK = b.a("");

    public static final String LOTTERY_ACTIVITY_RULE = b.a("");

    public static final String LOTTERY_LUCKPAN_SHOW_VIDEO = b.a("");

    public static final String LOTTERY_DIALOG_NORMAL = b.a("");

    public static final String LOTTERY_DIALOG_VIP = b.a("");

    public static final String LOTTERY_DIALOG_CLOSE = b.a("");

    public static final String LOTTERY_DIALOG_SHOW = b.a("");

    public static final String PRIZE_DIALOG_ClOSE = b.a("");

    public static final String PRIZE_DIALOG_SHOW = b.a("");

    public static final String TIP_DIALOG_CLOSE = b.a("");

    public static final String TIP_DIALOG_SHOW = b.a("");

    public static final String KEY_SHOW_MORE_CLICK = b.a("");

    public static final String CURRENT_PRIZE_COUNT = b.a("");

    public static final String SHOW_EXTRA_TICKET_DIALOG = b.a("");

    public static final String CLICK_EXTRA_TICKET_WATCHAD = b.a("");

    public static final String CLICK_EXTRA_TICKET_CANCEL = b.a("");

    public static final String SHOW_EXTRA_TICKET_DOUBLE_DIALOG = b.a("");

    public static final String CLICK_EXTRA_TICKET_DOUBLE_WATCHAD = b.a("");

    public static final String CLICK_EXTRA_TICKET_DOUBLE_FINISH = b.a("");


    public static final String SKIN_PATH = b.a("");

    public static final String SKIN_SHOW_CHANGE_DIALOG = b.a("");

    public static final String SKIN_CHANGE_DIALOG_TAB_CLICK = b.a("");

    public static final String SKIN_CHANGE_DIALOG_TAB_SHOW = b.a("");

    public static final String SKIN_CHANGE_DIALOG_IMAGE_CLICK = b.a("");

    public static final String SKIN_CHANGE_DIALOG_PREVIEW_CLICK = b.a("");

    public static final String SKIN_CHANGE_DIALOG_PREVIEW_SHOW = b.a("");

    public static final String SKIN_CHANGE_DIALOG_CHANGE_CLICK = b.a("");

    public static final String SKIN_CHANGE_DIALOG_RECOVER_CLICK = b.a("");

    public static final String SKIN_CHANGE_DIALOG_CLOSE_CLICK = b.a("");

    public static final String SKIN_HOME_ENTRY_CLICK = b.a("");

    public static final String SKIN_PLAY_ENTRY_CLICK = b.a("");

    public static final String SKIN_UNLOCK_DIALOG_SHOW = b.a("");

    public static final String SKIN_UNLOCK_DIALOG_VIDEO_CLICK = b.a("");

    public static final String SKIN_UNLOCK_DIALOG_START_CLICK = b.a("");

    public static final String SKIN_UNLOCK_DIALOG_CLOSE_CLICK = b.a("");

    public static final String SKIN_COIN_BUY_CLICK = b.a("");

    public static final String SKIN_COIN_BUY_SUCCESS = b.a("");

    public static final String PATH_WULIN = b.a("");

    public static final String KEY_WULIN_PAGE_SHOW = b.a("");

    public static final String KEY_WULIN_REWARD_PREPARE_CLICK = b.a("");

    public static final String KEY_WULIN_REWARD_PREPARE_SHOW = b.a("");

    public static final String KEY_CLICK_TASK_WULIN_GO = b.a("");

    public static final String KEY_CLICK_HOME_WULIN_GO = b.a("");

    public static final String KEY_CLICK_TASK_WULIN_PROGRESS = b.a("");


    public static final String KEY_WULIN_REWARD_DIALOG_SHOW = b.a("");

    public static final String KEY_WULIN_REWARD_DIALOG_START_CLICK = b.a("");

    public static final String KEY_WULIN_ANSWER_WRONG = b.a("");

    public static final String KEY_WULIN_TIMEUP = b.a("");

    public static final String KEY_WULIN_MAX_RIGHT_ANSWER = b.a("");

    public static final String KEY_WULIN_KILLED_DIALOG_SHOW = b.a("");

    public static final String KEY_WULIN_KILLED_DIALOG_CONTINUE = b.a("");

    public static final String KEY_WULIN_KILLED_DIALOG_CLOSE = b.a("");

    public static final String KEY_WULIN_TIMEUP_DIALOG_SHOW = b.a("");

    public static final String KEY_WULIN_TIMEUP_DIALOG_REDO = b.a("");

    public static final String KEY_WULIN_TIMEUP_DIALOG_CLOSE = b.a("");

    public static final String KEY_WULIN_WIN = b.a("");

    public static final String KEY_WULIN_CONGRATS_DIALOG_SHOW = b.a("");

    public static final String KEY_WULIN_CONGRATS_DIALOG_COLLECT = b.a("");

    public static final String KEY_WULIN_CONGRATS_DIALOG_DOUBLE = b.a("");

    public static final String KEY_WULIN_SUCCESS_CLOSE = b.a("");

    public static final String KEY_WULIN_PACKET_CLOSE = b.a("");

    public static final String KEY_WULIN_GOTO_LOTTERY = b.a("");

    public static final String KEY_WULIN_OPEN_PACKET = b.a("");

    public static final String KEY_WULIN_SHOW_SUCCESS = b.a("");

    public static final String KEY_WULIN_OPTI = b.a("");
    public static final String VALUE_WULIN_CHANCE_DIALOG = b.a("");
    public static final String VALUE_WULIN_CHANCE_DIALOG_GET_CLICK = b.a("");
    public static final String VALUE_WULIN_CHANCE_DIALOG_CLOSE = b.a("");
    public static final String VALUE_WULIN_KILL_DIALOG_SHOW = b.a("");
    public static final String VALUE_WULIN_KILL_DIALOG_RESTART = b.a("");
    public static final String VALUE_WULIN_KILL_DIALOG_CLOSE = b.a("");
    public static final String VALUE_WULIN_TIMEUP_DIALOG_SHOW = b.a("");
    public static final String VALUE_WULIN_TIMEUP_DIALOG_RESTART = b.a("");
    public static final String VALUE_WULIN_TIMEUP_DIALOG_CLOSE = b.a("");

    public static final String MATRIX_PATH_COIN = b.a("");

    public static final String PATH_RED_PACKET = b.a("");
    public static final String PATH_RED_STYLE = b.a("");

    public static final class REDSYTLE {

        public static final String KEY_RED_DIALOG_SHOW = b.a("");
        public static final String KEY_RED_DIALOG_CLOSE = b.a("");
        public static final String KEY_RED_DIALOG_DOUBLE = b.a("");
        public static final String KEY_RED_DIALOG_1_GET = b.a("");
        public static final String KEY_RED_DIALOG_2_GET = b.a("");
        public static final String KEY_RED_DIALOG_LOTTERY = b.a("");
        public static final String KEY_RED_DIALOG_3_GET = b.a("");

    }

    public static final String PATH_IDIOMSWORD_WULIN = b.a("");


    public static final String KEY_PRESENTER_ICON_CLICK = b.a("");
    public static final String KEY_PRESENTER_DIALOG_SHOW = b.a("");
    public static final String KEY_PRESENTER_DIALOG_CLOSE = b.a("");
    public static final String KEY_PRESENTER_DIALOG_ACTION = b.a("");

    public static final String KEY_COIN_ICON_CLICK = b.a("");
    public static final String KEY_FEATURE_UNLOCK_BY_COIN = b.a("");
    public static final String KEY_CHANCE_DIALOG_DISPLAY = b.a("");
    public static final String KEY_CHANCE_DIALOG_CLOSE_CLK = b.a("");
    public static final String KEY_CHANCE_ADD_BY_COIN_CLK = b.a("");
    public static final String KEY_CHANCE_ADD_BY_VIDEO_CLK = b.a("");

    public static final String PATH_CHECKIN = b.a("");

    public static final String PATH_UNLOCK = b.a("");

    public static final String PATH_RINGTONE_GAME_TAB = b.a("");

    public static final String KEY_WULIN_UNLOCK_SHOW = b.a("");
    public static final String KEY_PET_UNLOCK_SHOW = b.a("");
    public static final String KEY_GUESS_UNLOCK_SHOW = b.a("");

    public static final String KEY_WULIN_UNLOCK_AD_SHOW = b.a("");
    public static final String KEY_PET_UNLOCK_AD_SHOW = b.a("");
    public static final String KEY_GUESS_UNLOCK_AD_SHOW = b.a("");

    public static final String KEY_WULIN_UNLOCK_GAME_CLICK = b.a("");
    public static final String KEY_PET_UNLOCK_GAME_CLICK = b.a("");
    public static final String KEY_GUESS_UNLOCK_GAME_CLICK = b.a("");

    public static final String KEY_WULIN_UNLOCK_CLOSE_CLICK = b.a("");
    public static final String KEY_PET_UNLOCK_CLOSE_CLICK = b.a("");
    public static final String KEY_GUESS_UNLOCK_CLOSE_CLICK = b.a("");

    public static final String CLICK_ENTER_GUESS_PAGER = b.a("");
    public static final String CLICK_PASS_GUESS = b.a("");
    public static final String SHOW_EVERY_LEVEL = b.a("");

    public static final String GUESS_DONE_RESULT = b.a("");
    public static final String CLICK_15S_TIME_BUTTON = b.a("");
    public static final String CLICK_REMIND_BUTTON = b.a("");
    public static final String CLICK_CHANGE_IDIOM_BUTTON = b.a("");
    public static final String SHOW_GAIN_CHANCE_DIALOG = b.a("");
    public static final String GUESS_DONE_NO_CHANCE = b.a("");

    public static final String GUESS_DONE_CLICK_AGAIN = b.a("");
    public static final String GUESS_DONE_CLICK_HOME = b.a("");
    public static final String CLICK_BACK_BTN = b.a("");

    public static final String SHOW_ALIVE_DIALOG = b.a("");
    public static final String CLICK_ALIVE_BTN = b.a("");
    public static final String CLICK_ALIVE_CLOSE_BTN = b.a("");

    public static final String MATRIX_PATH_GUESS = ManifestMetaInfoUtil.getStatPath(BaseUtil.getAppContext())
            + b.a("");

    public static final class CHECKIN_KEYS {
        public static String KEY_CHECKIN_BTN_CLK = b.a("");
        public static String KEY_OPEN_NOTIFICATION_DIALOG_SHOW = b.a("");
        public static String KEY_OPEN_NOTIFICATION_DIALOG_OPEN_CLK = b.a("");
        public static String KEY_OPEN_NOTIFICATION_DIALOG_CLOSE_CLK = b.a("");
        public static String KEY_GET_CALENDAR_PERMISSION = b.a("");
        public static String KEY_NOTIFICATION_CLK = b.a("");
        public static String KEY_NOTIFICATION_SHOW = b.a("");
    }
}
