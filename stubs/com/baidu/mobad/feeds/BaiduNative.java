// Stand-in for Baidu Mobads' native ad loader (BaiduNative), with no network: a request answers on the main
// thread with one blank ad, or "no fill" while a test has set noFill.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNative {
    /** Only a test sets it: every request then answers "no fill". */
    public static boolean noFill;

    private final BaiduNativeNetworkListener mListener;

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(String reason);
    }

    public BaiduNative(Context context, String placeId, BaiduNativeNetworkListener listener) {
        mListener = listener;
    }

    public void makeRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    mListener.onNativeFail("no fill");
                } else {
                    mListener.onNativeLoad(Collections.<NativeResponse>singletonList(new NativeResponse() {
                        @Override
                        public String getBaiduLogoUrl() {
                            return null;
                        }
                    }));
                }
            }
        });
    }
}
