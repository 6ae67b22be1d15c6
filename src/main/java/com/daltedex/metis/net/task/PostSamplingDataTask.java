package com.daltedex.metis.net.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.daltedex.metis.net.HttpConst;
import com.daltedex.metis.net.HttpHelper;
import com.daltedex.metis.net.IUploadCallback;

import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Posts one sampling record as JSON to the Metis server (HttpHelper's address, HttpConst.HOST
 * path), with the host app's token in the HttpConst.TOKEN header.
 */
public class PostSamplingDataTask extends AsyncTask<Void, Void, Void> {

    interface SamplingService {
        @POST
        Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
    }

    private final JSONObject mParams;
    private final IUploadCallback mCallback;

    public PostSamplingDataTask(JSONObject params, IUploadCallback callback) {
        mParams = params;
        mCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Retrofit retrofit = HttpHelper.getRetrofit();
        if (retrofit == null) {
            result(HttpConst.FAIL, HttpConst.ERROR_MSG_NOT_INIT);
            return null;
        }
        String token = HttpHelper.getToken();
        if (TextUtils.isEmpty(token)) {
            result(HttpConst.FAIL, HttpConst.ERROR_MSG_NULL_TOKEN);
            return null;
        }
        if (mParams == null) {
            result(HttpConst.FAIL, HttpConst.ERROR_MSG_REQUEST_DATA);
            return null;
        }
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mParams.toString());
            Response<ResponseBody> response = retrofit.create(SamplingService.class)
                    .post(HttpConst.HOST, Collections.singletonMap(HttpConst.TOKEN, token), body).execute();
            if (response.isSuccessful()) {
                result(HttpConst.SUCCESS, HttpConst.SUCCESS_MSG);
            } else {
                result(HttpConst.FAIL, HttpConst.FAIL_MSG);
            }
        } catch (Exception e) {
            result(HttpConst.FAIL, HttpConst.ERROR_MSG_INTERNAL);
        }
        return null;
    }

    private void result(int code, String msg) {
        if (mCallback != null) {
            mCallback.onResult(code, msg);
        }
    }
}
