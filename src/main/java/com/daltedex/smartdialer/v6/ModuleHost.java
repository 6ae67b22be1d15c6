package com.daltedex.smartdialer.v6;

import android.content.Context;
import android.content.Intent;

import com.daltedex.lottery.LotteryEntry;
import com.daltedex.lottery.model.LotteryService;
import com.daltedex.module_idiomhero.common.IdiomHeroEntry;
import com.daltedex.smartdialer.Controller;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.utils.ChannelCodeUtils;
import com.daltedex.smartdialer.utils.EzalterUtil;
import com.daltedex.smartdialer.v6.ringtone.RingColorWebActivity;
import com.daltedex.smartdialer.v6.ringtone.ad.ADConstant;

import java.util.ArrayList;

/**
 * The app as host of the lottery and idiom modules: their switches come from the
 * app's {@link Controller} and A/B parameters, their web pages open in {@link RingColorWebActivity}.
 * The launcher hands it to each module's entry ({@link #init}).
 */
public class ModuleHost implements LotteryEntry.LotteryCallback, IdiomHeroEntry.IdiomCallback {

    public static void init() {
        ModuleHost host = new ModuleHost();
        LotteryEntry.init(host);
        IdiomHeroEntry.init(host);
    }

    private static void openWebPage(String url, String title) {
        Context context = TPApplication.getAppContext();
        Intent intent = new Intent(context, RingColorWebActivity.class);
        if (title != null) {
            intent.putExtra(RingColorWebActivity.TITLE, title);
        }
        intent.putExtra(RingColorWebActivity.RING_COLOR_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getLotteryVersion() {
        return LotteryService.VERSION_ringtone_20200429_v1;
    }

    @Override
    public String getCoinsVersion() {
        return LotteryService.VERSION_ringtone_20200429_v1;
    }

    @Override
    public String getControllerValue(String key) {
        return Controller.getInst().getResult(key);
    }

    @Override
    public int getIntParam(String key, int defaultValue) {
        return EzalterUtil.getIntValue(key, defaultValue);
    }

    @Override
    public boolean isGoodLuckPlus() {
        return false;
    }

    @Override
    public boolean isRingtoneP40Enable() {
        return EzalterUtil.getFlag_prize_p40Param();
    }

    @Override
    public void goToH5Page(String url, String title) {
        openWebPage(url, title);
    }

    @Override
    public int getTuDrawResult() {
        return ADConstant.TU_LOTTERY_RESULT_DIALOG;
    }

    @Override
    public int getTuDoublePrize() {
        return 0;
    }

    @Override
    public int getTuPrivilegeIncentiveAd() {
        return 0;
    }

    @Override
    public int getTuSignInVideo() {
        return 0;
    }

    @Override
    public int getTuTaskWatchVideo() {
        return 0;
    }

    @Override
    public String getChannelCode() {
        return ChannelCodeUtils.getChannelCode(TPApplication.getAppContext());
    }

    @Override
    public boolean shouldShowPolicyDialog() {
        return false;
    }

    @Override
    public boolean canShow(String adPosition) {
        return Controller.canShow(adPosition);
    }

    @Override
    public void launchWebView(String url) {
        openWebPage(url, null);
    }

    @Override
    public boolean shouldShowAd() {
        return true;
    }

    @Override
    public int getFullScAdInterval() {
        return 3;
    }

    @Override
    public String getControllerResult(String type) {
        return Controller.getInst().getResult(type);
    }

    @Override
    public void ezTrigger(ArrayList<String> div) {
        EzalterUtil.triggerDiv(div);
    }

    @Override
    public String ezGetValue(String key, String defValue) {
        return EzalterUtil.getValue(key, defValue);
    }
}
