package com.daltedex.ots.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.ots.lockscreen.baidu.BaiduLinkResponse;
import com.elrobex.night.b;
import com.google.gson.JsonObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommercialConfigUtil {

    public static final String TAG = b.a("");

    public static final String PLACE_LOCK_SCREEN = b.a("");
    public static final String PLACE_HOME = b.a("");
    public static final String PLACE_WAKEUP = b.a("");



    public static void fetchConfig() {

        NetHandler.getInst().fetchMatrixConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<JsonObject>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                        TLog.e(TAG, b.a("") + e.getMessage());
                        e.getMessage();
                    }

                    @Override
                    public void onNext(BaseResponse<JsonObject> response) {
                        if (response != null) {
                            TLog.e(TAG, b.a("") + response);
                            JSONObject jsonObject = JSONObject.parseObject(response.result.toString());
                            if (jsonObject.containsKey(b.a(""))) {
                                JSONArray array = jsonObject.getJSONArray(b.a(""));
                                PrefUtil.setKey(b.a(""), array.toJSONString());
                            }

                        }

                    }
                });
        getBaiduUrl(PLACE_HOME);
        getBaiduUrl(PLACE_WAKEUP);


    }

    private static void getBaiduUrl(final String place) {
        NetHandler.getInst().fetchBaiduLinkInfo(place)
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
                            final String baiduLinkInfo = response.getResult().getUrl();
                            TLog.i(TAG, place + b.a("") + baiduLinkInfo);
                            if (!TextUtils.isEmpty(baiduLinkInfo)) {
                                if (b.a("").equals(place)) {
                                    PrefUtil.setKey(b.a(""), baiduLinkInfo);
                                } else if (b.a("").equals(place)) {
                                    PrefUtil.setKey(b.a(""), baiduLinkInfo);
                                }
                            }
                        }
                    }
                });
    }
}
