package com.daltedex.module_idiomhero.common;

import android.text.TextUtils;

import com.elrobex.night.b;

import java.util.ArrayList;

public class IdiomHeroEntry {
    public static IdiomCallback sInst;

    public static void init(IdiomCallback callback) {
        sInst = callback;
    }

    public static String getChannelCode() {
        return sInst != null ? sInst.getChannelCode() : null;
    }

    public static boolean shouldShowPolicyDialog() {
        return sInst != null ? sInst.shouldShowPolicyDialog() : false;
    }

    public static boolean canShow(String adPosition) {
        if (TextUtils.isEmpty(adPosition)) {
            return true;
        }

        return sInst != null ? sInst.canShow(adPosition) : true;
    }

    public static void launchWebActivity(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (sInst != null) {
            sInst.launchWebView(url);
        }
    }

    public static boolean shouldShowAd() {
        return sInst != null ? sInst.shouldShowAd() : true;
    }

    public static boolean canShowLottery() {
        return canShow(b.a("")) && shouldShowAd();
    }

    public static boolean canShowRedPacket() {
        return canShow(b.a("")) && shouldShowAd();
    }

    public static int getCriticalVideoCount() {
        return sInst != null ? sInst.getFullScAdInterval() : 3;
    }


    public static String getControllerResult(String type) {
        if (sInst != null) {
            return sInst.getControllerResult(type);
        } else {
            throw new IllegalStateException(b.a(""));
        }
    }

    public static boolean useNew100EasyLevel() {
        return true;
    }

    public interface IdiomCallback {
        String getChannelCode();

        boolean shouldShowPolicyDialog();

        //位置是否需要填充广告
        boolean canShow(String adPosition);

        //跳转webview
        void launchWebView(String url);

        boolean shouldShowAd();

        int getFullScAdInterval();

        String getControllerResult(String type);

        void ezTrigger(ArrayList<String> div);

        String ezGetValue(String key, String defValue);
    }
}
