package com.daltedex.ads.platform.impl.baidu;

import android.content.Context;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.AbsPlatform;
import com.daltedex.metis.AdConst;
import com.daltedex.metis.quality.domestic.MetisRecord;
import com.daltedex.metis.quality.model.AdRequestStateMessage;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The Baidu platform: native feed ads (BaiduNative) only. extra is the Baidu place id.
 */
public class BaiduPlatform extends AbsPlatform {

    private static final String SDK_VERSION = "baidu";

    @Override
    public String getSDKVersion() {
        return SDK_VERSION;
    }

    @Override
    public Observable<AD> getNativeAd(final Context context, final String extra, String userId, int count) {
        final AdRequestStateMessage state = MetisRecord.createRequest(SDK_VERSION, AdConst.PLATFORM_ID_BAIDU, extra, AdConst.NATIVE, count);
        return Observable.create(new Observable.OnSubscribe<AD>() {
            @Override
            public void call(final Subscriber<? super AD> subscriber) {
                new BaiduNative(context, extra, new BaiduNative.BaiduNativeNetworkListener() {
                    @Override
                    public void onNativeLoad(List<NativeResponse> ads) {
                        MetisRecord.onAdFilled(state, ads, 0);
                        for (NativeResponse ad : ads) {
                            subscriber.onNext(new BaiduADWrapper(ad, state));
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onNativeFail(String reason) {
                        MetisRecord.onAdFilled(state, null, -1, reason);
                        subscriber.onError(new IOException(reason));
                    }
                }).makeRequest();
            }
        });
    }
}
