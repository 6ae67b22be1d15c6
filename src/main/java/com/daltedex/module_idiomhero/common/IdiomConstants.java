package com.daltedex.module_idiomhero.common;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_idiomhero.R;
import com.elrobex.night.b;

public class IdiomConstants {

    public static final int GUESS_IDIOM_CHANCE_COUNT_DEFAULT = 1;//默认猜成语彩蛋免费次数
    public static final int DEFAULT_EXTRA_TICKET_NUMBER = 4;//默认服务器返回的抽奖券数量
    public static final int DEFAULT_TICKET_COUNTTIME_MIN = 300;//默认服务器返回的抽奖券时长

    public static final String SERVER_HOST = b.a("");

    public static final String KEY_FINISHED_LEVEL = b.a("");
    public static final String PLAY_BGM = b.a("");
    public static final String PLAY_SHORT = b.a("");
    public static final String KEY_FIRST_OPEN = b.a("");
    public static final String KEY_FIRST_DONE = b.a("");
    public static final String KEY_FIRST_UPGRADE = b.a("");
    public static final String KEY_FIRST_UNLOCK = b.a("");
    public static final String KEY_FIRST_SHOW_TITLE = b.a("");
    public static final String KEY_FIRST_SHAKE = b.a("");
    public static final String KEY_SHOW_GUIDE_MSG = b.a("");


    public static final String HERO_LOTTIE_PATH = b.a("");
    public static final String HERO_LOTTIE_VERSION_PATH = b.a("");
    public static final String HERO_LOTTIE_JSON_DATA = b.a("");

    public static final String PET_LOTTIE_PATH =  b.a("");
    public static final String PET_LOTTIE_VERSION_PATH =  b.a("");
    public static final String PET_LOTTIE_JSON_DATA =  b.a("");

    public static final String CHECKIN_INFO = b.a("");

    public static final String KEY_SHOW_LOTTERY_ACCESS = b.a("");

    public static final String SHOW_GUESS_DOT = b.a("");
    public static final String GUESS_IDIOM_CHANCE = b.a("");
    public static final String GUESS_TODAY_DATE = b.a("");

    public static final String KEY_SKIN_UNLOCK = b.a("");
    public static final String SHOW_CHANGE_SKIN_TAG = b.a("");
    public static final String KEY_SHOULD_SHOW_UNLOCK_SKIN = b.a("");

    public static final String KEY_COIN_REWARD_NUM = b.a("");

    public static final String KEY_CONTROL_IDIOMSWORD_WULIDAHUI_WORD_COUNT = b.a("");

    public static final String KEY_CONTROL_IDIOMSWORD_WULIDAHUI_TIME = b.a("");

    public static final String PRIVACY_URL = BaseUtil.getAppContext().getString(R.string.separate_privacy_new_link);
    public static final String USER_POLICY_URL = BaseUtil.getAppContext().getString(R.string.separate_policy_new_link);

    public static String EXTERNAL_FILES_DIR = BaseUtil.getAppContext() != null &&
            BaseUtil.getAppContext().getExternalFilesDir(null) != null ?
            BaseUtil.getAppContext().getExternalFilesDir(null).getAbsolutePath()
            : b.a("");

    
}
