package com.daltedex.ots.lockscreen.baidu;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.commercial.util.AdLimitControlUtil;
import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.ots.lockscreen.LockScreenRenameActivity;
import com.daltedex.ots.lockscreen.web.BrowserActivity;
import com.daltedex.ots.net.NetHandler;
import com.elrobex.night.b;

import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LockScreenWebViewUtil {
    public static final String TAG = b.a("");
    public static String url = b.a("");
    public static String m58Url = b.a("");
    private static boolean hasShow = false;

    private static final int PERIOD_GET_BAIDU_URL = 43200000;

    public interface LoadPageCallBack {
        void pendingRefresh(boolean refresh);

        void loadPageOnError();
    }

    public static final int TYPE_FROM_LOCK = 1;
    public static final int TYPE_FROM_HOME = 0;
    public static final int PLATFORM_ID_BAIDU = 100;
    public static final int PLATFORM_ID_TENCENT = 101;
    public static final int PLATFORM_ID_NAGA = 118;
    public static final int PLATFORM_ID_TOUTIAO = 107;

    public static void initSettings(WebView view) {
        Context context = view.getContext();
        WebSettings settings = view.getSettings();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(context.getFilesDir().getPath());
        settings.setJavaScriptEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);  //手机屏幕自适应
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        
        // webview支持https
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4版本
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
    }

    public static void startWebview(Context context, String url, boolean isOpenInBrowser, int type, String platform) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(b.a(""), url);
        intent.putExtra(b.a(""), true);
        intent.putExtra(b.a(""), isOpenInBrowser);
        intent.putExtra(b.a(""), type);
        intent.putExtra(b.a(""), platform);
        context.startActivity(intent);
    }

    public static String getBaiDuUrlSid(String url){
        if (TextUtils.isEmpty(url)) return "";
        int start = url.lastIndexOf(b.a("")) + 1;
        int end = url.indexOf(b.a(""));
        return end >= start ? url.substring(start, end) : "";
    }

    public static boolean needReload(String url) {
        if (url == null) return false;
        return (url.contains(b.a("")) || url.contains(b.a("")));
    }

    public static void getBaiduLink(){
        TLog.i(TAG, b.a("") + url);
        getBaiduUrl(true);
        get58Url();
    }

    public static void getBaiduUrl(boolean force) {
        if (!force) {
            long last = PrefUtil.getKeyLong(b.a(""), 0);
            if(System.currentTimeMillis() - last < PERIOD_GET_BAIDU_URL){
                TLog.i(TAG, b.a(""));
                return;
            }
        }

        NetHandler.getInst()
                .fetchBaiduLinkInfo(b.a(""))
                .subscribeOn(BackgroundExecutor.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaiduLinkResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaiduLinkResponse response) {
                        if (response != null && response.getResult_code() == 2000 && response.getResult() != null) {
                            String url = response.getResult().getUrl();
                            TLog.i(TAG, b.a("") + url);
                            if (!TextUtils.isEmpty(url)) {
                                LockScreenWebViewUtil.url = url;
                                PrefUtil.setKey(b.a(""), System.currentTimeMillis());
                            }
                        }
                    }
                });
    }

    private static void get58Url() {
        NetHandler.getInst()
                .fetch58LinkInfo()
                .subscribeOn(BackgroundExecutor.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaiduLinkResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaiduLinkResponse response) {
                        if (response != null && response.getResult_code() == 2000 && response.getResult() != null) {
                            String url = response.getResult().getUrl();
                            TLog.i(b.a(""), b.a("") + url);
                            if (!TextUtils.isEmpty(url)) {
                                LockScreenWebViewUtil.m58Url = url;
                            }
                        }
                    }
                });
    }

    public static void recordData(String req) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(b.a(""), req);
        StatRecorder.record(b.a(""), hashMap);
    }

    //ots control
    public static boolean isNativeLockScreenOpen(){
        String action = OtsEntry.getControllerResult(b.a(""));
        TLog.i(TAG, b.a("") + action);
        if (b.a("").equals(action) || b.a("").equals(action)) {
            return true;
        }
        if (b.a("").equals(action) || b.a("").equals(action)) {
            return false;
        }
        return true;
    }

    public static boolean feedAdLockScreenOverLimit() {
        if (isFeedAdLockScreenOpen()) {
            if (!AdLimitControlUtil.canAdShow(AdsConstant.TU_LOCKSCREEN_ALLIANCE_STRAM, PLATFORM_ID_BAIDU) &&
                    !AdLimitControlUtil.canAdShow(AdsConstant.TU_LOCKSCREEN_ALLIANCE_STRAM, PLATFORM_ID_TOUTIAO) &&
                    !AdLimitControlUtil.canAdShow(AdsConstant.TU_LOCKSCREEN_ALLIANCE_STRAM, PLATFORM_ID_TENCENT) &&
                    !AdLimitControlUtil.canAdShow(AdsConstant.TU_LOCKSCREEN_ALLIANCE_STRAM, PLATFORM_ID_NAGA)) {
                TLog.i(LockScreenRenameActivity.TAG, b.a(""));
                return true;
            } else {
                TLog.i(LockScreenRenameActivity.TAG, b.a(""));
            }
        }
        return false;
    }

    public static boolean isFeedAdLockScreenOpen(){
        String action = OtsEntry.getControllerResult(b.a(""));
        TLog.i(LockScreenRenameActivity.TAG, b.a("") + action);
        return b.a("").equals(action);
    }
}
