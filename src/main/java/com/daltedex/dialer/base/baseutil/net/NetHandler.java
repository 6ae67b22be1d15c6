package com.daltedex.dialer.base.baseutil.net;

import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's HTTP client: Retrofit services on the server of the app's {@link RequestConfig}, and plain
 * GET / POST requests. Requests go through the app's proxy ({@link LooopRequestConfig}) while it is on.
 */
public final class NetHandler {
    private static final String TAG = "NetHandler";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static volatile NetHandler sInst;

    private final RequestConfig mConfig;
    private final OkHttpClient mClient;
    private final Retrofit mRetrofit;

    private NetHandler() {
        mConfig = BaseUtil.getAdapter().getRequestConfigBuilder().build();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectionPool(SharedOkHttpConnectPool.getInst())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        LooopRequestConfig looop = BaseUtil.getAdapter().getLooopConfig();
        if (looop != null && looop.enable) {
            builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(looop.ip, looop.port)));
        }
        mClient = builder.build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(mConfig.getBaseUrl())
                .client(mClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        TLog.i(TAG, "base url=[%s]", mConfig.getBaseUrl());
    }

    public static void init() {
        synchronized (NetHandler.class) {
            sInst = new NetHandler();
        }
    }

    public static NetHandler getInst() {
        if (sInst == null) {
            synchronized (NetHandler.class) {
                if (sInst == null) {
                    sInst = new NetHandler();
                }
            }
        }
        return sInst;
    }

    public static <S> S createService(Class<S> serviceClass) {
        return getInst().mRetrofit.create(serviceClass);
    }

    public static String getRequest(String url) {
        return getRequest(url, false);
    }

    /** GETs the url; the body, or null when the request fails. With userAgent, sends the WebView's user agent. */
    public static String getRequest(String url, boolean userAgent) {
        return send(url, null, userAgent ? getInst().mConfig.webviewUserAgent : null);
    }

    /** POSTs the JSON to the url; the body, or null when the request fails. */
    public static String postRequest(String url, String json) {
        return send(url, RequestBody.create(JSON, json), null);
    }

    private static String send(String url, RequestBody post, String userAgent) {
        try {
            Request.Builder request = new Request.Builder().url(url);
            if (post != null) {
                request.post(post);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                request.header("User-Agent", userAgent);
            }
            try (Response response = getInst().mClient.newCall(request.build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    TLog.w(TAG, "%s: %d", url, response.code());
                    return null;
                }
                return body.string();
            }
        } catch (IOException | IllegalArgumentException e) {
            TLog.w(TAG, "%s: %s", url, e);
            return null;
        }
    }
}
