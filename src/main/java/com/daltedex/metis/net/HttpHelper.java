package com.daltedex.metis.net;

import android.text.TextUtils;

import com.daltedex.metis.Metis;
import com.daltedex.metis.net.task.PostSamplingDataTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpHelper {
    private static final String TAG = "HttpHelper";

    private static ExecutorService threadExecutor;
    private static Retrofit retrofit;


    private static ExecutorService getThreadExecutor() {
        if(threadExecutor == null){
            threadExecutor = Executors.newSingleThreadExecutor();
        }
        return threadExecutor;
    }

    public static String getServerAddress() {
        if (Metis.mListener != null) {
            return Metis.mListener.getServerAddress();
        }
        return null;
    }

    public static String getToken() {
        if (Metis.mListener != null) {
            return Metis.mListener.getAuthToken();
        }
        return null;
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {

            String address = getServerAddress();
            if (TextUtils.isEmpty(address)) return null;

            retrofit = new Retrofit.Builder()
                    .baseUrl(address)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static void postSamplingData(JSONObject params, IUploadCallback callback){
        new PostSamplingDataTask(params, callback).executeOnExecutor(getThreadExecutor());
    }
}
