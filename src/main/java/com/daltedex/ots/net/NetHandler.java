package com.daltedex.ots.net;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.advertisement.util.NetworkUtil;
import com.daltedex.dialer.base.baseutil.net.SharedOkHttpConnectPool;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.lockscreen.baidu.BaiduLinkResponse;
import com.elrobex.night.b;
import com.google.gson.JsonObject;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public final class NetHandler {
    public static final String TAG = "NetHandler";

    private Retrofit mRetrofit;

    private static final String HOST = b.a("");

    private static volatile NetHandler sInst;

    public static NetHandler getInst() {
        if (null == sInst) {
            synchronized (NetHandler.class) {
                if (null == sInst) {
                    sInst = new NetHandler();
                }
            }
        }
        return sInst;
    }

    private NetHandler() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        TLog.i(TAG, b.a(""));

        OkHttpClient client = new OkHttpClient.Builder()
                .connectionPool(SharedOkHttpConnectPool.getInst())
                .addInterceptor(logging)
                .connectTimeout(5L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();

        mRetrofit = new Retrofit.Builder()
                .baseUrl(b.a(""))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }

    public static <S> S createService(final Class<S> serviceClass) {
        return com.daltedex.dialer.base.baseutil.net.NetHandler.createService(serviceClass);
    }

    public static String getRequest(String urlString) {
        return com.daltedex.dialer.base.baseutil.net.NetHandler.getRequest(urlString);
    }

    public static String postRequest(String urlString, String jsonData) {
        return com.daltedex.dialer.base.baseutil.net.NetHandler.postRequest(urlString, jsonData);
    }

    public static String getRequest(String urlString, boolean userAgent) {
        return com.daltedex.dialer.base.baseutil.net.NetHandler.getRequest(urlString, userAgent);
    }

    public static String getUserAgent() {
        return PrefUtil.getKeyString(b.a(""), "");
    }

    @Deprecated
    public static int oldGetRequestCode(String urlString, boolean hasUserAgent) {
        int responseCode = 200;

        try {
            URL url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            if (hasUserAgent) {
                String userAgent = getUserAgent();
                urlConnection.setRequestProperty(b.a(""), userAgent);
            }
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setReadTimeout(20 * 1000);
            urlConnection.setRequestMethod(b.a(""));
            responseCode = urlConnection.getResponseCode();
            urlConnection.disconnect();

        } catch (Exception e) {
            TLog.e(TAG, b.a("") + e);
            return getRequestCodeWithProxy(urlString, hasUserAgent);
        } catch (Error e) {
            return 200;
        }

        return responseCode;
    }

    private static int getRequestCodeWithProxy(final String urlString, final boolean hasUserAgent) {
        int responseCode = 0;

        try {
            final ArrayList<String> proxyAddress = NetworkUtil.getWS2ProxyAddress();
            if (proxyAddress == null || proxyAddress.size() == 0) {
                return 0;
            }
            final URL url = new URL(urlString);
            // only the first proxy address is tried
            for (final String ip : proxyAddress) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(ip, 8080));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection(proxy);
                if (hasUserAgent) {
                    String userAgent = getUserAgent();
                    urlConnection.setRequestProperty(b.a(""), userAgent);
                }
                urlConnection.setConnectTimeout(5 * 1000);
                urlConnection.setReadTimeout(20 * 1000);
                urlConnection.setRequestMethod(b.a(""));
                responseCode = urlConnection.getResponseCode();
                urlConnection.disconnect();
                break;
            }

        } catch (Exception e) {
            TLog.e(TAG, b.a("") + e);
        }

        return responseCode;
    }

    public Observable<BaseResponse<JsonObject>> fetchMatrixConfig() {
        return mRetrofit.create(NetService.class).queryMatrixConfig(OtsEntry.getAuthToken());
    }

    public Observable<BaiduLinkResponse> fetchBaiduLinkInfo(String place) {
        return mRetrofit.create(NetService.class).fetchBaiduLinkInfo(OtsEntry.getAuthToken(), place);
    }

    public Observable<BaiduLinkResponse> fetch58LinkInfo() {
        return mRetrofit.create(NetService.class).fetch58LinkInfo(OtsEntry.getAuthToken(), 58);
    }
}
