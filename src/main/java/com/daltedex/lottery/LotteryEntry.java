package com.daltedex.lottery;

import com.daltedex.lottery.model.LotteryService;

/**
 * The lottery's link to the app that hosts it: the app hands in its {@link LotteryCallback} once at
 * its start ({@link #init}); the lottery reads its switches, ad units and versions from it and asks it
 * to open web pages. Before that the lottery stays off (no controller value) and uses no ad unit.
 */
public class LotteryEntry {
    public static LotteryCallback sInst;

    public static void init(LotteryCallback callback) {
        sInst = callback;
    }

    public static String getLotteryVersion() {
        return sInst != null ? sInst.getLotteryVersion() : LotteryService.VERSION_ringtone_20200429_v1;
    }

    public static String getCoinsVersion() {
        return sInst != null ? sInst.getCoinsVersion() : LotteryService.VERSION_ringtone_20200429_v1;
    }

    public static String getControllerValue(String key) {
        return sInst != null ? sInst.getControllerValue(key) : null;
    }

    public static int getIntParam(String key, int defaultValue) {
        return sInst != null ? sInst.getIntParam(key, defaultValue) : defaultValue;
    }

    public static boolean isGoodLuckPlus() {
        return sInst != null && sInst.isGoodLuckPlus();
    }

    public static boolean isRingtoneP40Enbale() {
        return sInst != null && sInst.isRingtoneP40Enable();
    }

    public static void goToH5Page(String url, String title) {
        if (sInst != null) {
            sInst.goToH5Page(url, title);
        }
    }

    public static int getTuDrawResult() {
        return sInst != null ? sInst.getTuDrawResult() : 0;
    }

    public static int getTuDoublePrize() {
        return sInst != null ? sInst.getTuDoublePrize() : 0;
    }

    public static int getTuPrivilegeIncentiveAd() {
        return sInst != null ? sInst.getTuPrivilegeIncentiveAd() : 0;
    }

    public static int getTuSignInVideo() {
        return sInst != null ? sInst.getTuSignInVideo() : 0;
    }

    public static int getTuTaskWatchVideo() {
        return sInst != null ? sInst.getTuTaskWatchVideo() : 0;
    }

    public interface LotteryCallback {
        String getLotteryVersion();

        String getCoinsVersion();

        //服务端开关（ezalter / controller）的值
        String getControllerValue(String key);

        int getIntParam(String key, int defaultValue);

        boolean isGoodLuckPlus();

        boolean isRingtoneP40Enable();

        //打开网页
        void goToH5Page(String url, String title);

        //广告位
        int getTuDrawResult();

        int getTuDoublePrize();

        int getTuPrivilegeIncentiveAd();

        int getTuSignInVideo();

        int getTuTaskWatchVideo();
    }
}
