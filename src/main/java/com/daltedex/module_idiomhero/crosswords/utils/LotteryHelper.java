package com.daltedex.module_idiomhero.crosswords.utils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_idiomhero.common.IdiomHeroEntry;
import com.elrobex.night.b;

public class LotteryHelper {

    public static final int WULIN_UNLOCK_DIALOG_POSITION = 1;
    public static final int GUESS_IDIOM_UNLOCK_DIALOG_POSITION = 2;
    public static final int CHANGE_SKIN_UNLOCK_DIALOG_POSITION = 3;
    public static final int ONLINE_REWARD_UNLOCK_DIALOG_POSITION = 4;
    public static final int BACK_FROM_LEVEL_GAME = 5;
    public static final int BACK_TO_DESKTOP = 6;

    public static final String KEY_HAS_ENTER_LOTTERY = b.a("");

    public static final String LOTTERY_PAGE_KEY = b.a("");
    public static final String FIRST_START_TIME = b.a("");
    private static final String KEY_PRE = b.a("");
    private static boolean isBackFromWulin = false;
    private static boolean isBackFromLevel = false;
    private static boolean isBackFromGuess = false;

    /**
     * Returns true at most once per position, and only while the lottery has not been entered yet.
     */
    public static boolean needShowDialog(int position) {
        if (!IdiomHeroEntry.canShowLottery()) {
            return false;
        }
        if (PrefUtil.getKeyBoolean(KEY_HAS_ENTER_LOTTERY, false)) {
            return false;
        }
        String key = String.format(b.a(""), KEY_PRE, position);
        if (PrefUtil.getKeyBoolean(key, false)) {
            TLog.i(b.a(""), b.a(""), position);
            return false;
        }
        PrefUtil.setKey(key, true);
        isBackFromWulin = false;
        isBackFromLevel = false;
        isBackFromGuess = false;
        return true;
    }

    public static boolean isBackFromWulin() {
        return isBackFromWulin;
    }

    public void reset() {
        isBackFromWulin = false;
        isBackFromLevel = false;
        isBackFromGuess = false;
    }

    public static void setBackFromWulin(boolean backFromWulin) {
        isBackFromWulin = backFromWulin;
    }

    public static boolean isBackFromGuess() {
        return isBackFromGuess;
    }

    public static void setBackFromGuess(boolean backFromGuess) {
        isBackFromGuess = backFromGuess;
    }

    public static boolean isBackFromLevel() {
        return isBackFromLevel;
    }

    public static void setBackFromLevel(boolean backFromLevel) {
        isBackFromLevel = backFromLevel;
    }
}
