package com.daltedex.module_idiomhero.crosswords.net;

import android.os.Handler;
import android.os.Looper;

import com.daltedex.android.http.callback.BaseCallBack;
import com.daltedex.android.http.exception.CooHttpException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The idiom server's requests: a GET or POST with url parameters (and a body), run on an io
 * thread. The answer is {"result_code": 2000, "result": ...}; the result, read as the callback's
 * type, goes to onSuccess, any other code or failure to onError, both on the main thread.
 */
public class IdiomHttp {
    private static final int RESULT_OK = 2000;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN.post(command);
        }
    });

    public static IdiomRequest get(String url) {
        return new IdiomRequest(url, false);
    }

    public static IdiomRequest post(String url) {
        return new IdiomRequest(url, true);
    }

    public static class IdiomRequest {
        private final String url;
        private final boolean post;
        private final Map<String, String> params = new LinkedHashMap<>();
        private RequestBody requestBody;

        IdiomRequest(String url, boolean post) {
            this.url = url;
            this.post = post;
        }

        public IdiomRequest urlParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public IdiomRequest requestBody(RequestBody body) {
            requestBody = body;
            return this;
        }

        public <T> Disposable execute(final BaseCallBack<T> callBack) {
            callBack.onStart();
            return Observable.create(new ObservableOnSubscribe<Object[]>() {
                @Override
                public void subscribe(ObservableEmitter<Object[]> emitter) throws Exception {
                    emitter.onNext(new Object[]{fetch(resultType(callBack))});
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD).subscribe(new Consumer<Object[]>() {
                @Override
                @SuppressWarnings("unchecked")
                public void accept(Object[] result) {
                    callBack.onSuccess((T) result[0]);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    callBack.onError(e instanceof CooHttpException ? (CooHttpException) e
                            : new CooHttpException(-1, e.getMessage(), e));
                }
            }, new Action() {
                @Override
                public void run() {
                    callBack.onCompleted();
                }
            });
        }

        private Object fetch(Type type) throws Exception {
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new CooHttpException(-1, "not a url: " + url, null);
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            Request.Builder builder = new Request.Builder().url(urlBuilder.build());
            if (post) {
                builder.post(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
            }
            try (Response response = CLIENT.newCall(builder.build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new CooHttpException(response.code(), response.message(), null);
                }
                JsonObject answer = new JsonParser().parse(body.string()).getAsJsonObject();
                int code = answer.has("result_code") ? answer.get("result_code").getAsInt() : -1;
                if (code != RESULT_OK) {
                    JsonElement message = answer.get("err_msg");
                    throw new CooHttpException(code, message != null && !message.isJsonNull() ? message.getAsString() : null, null);
                }
                return new Gson().fromJson(answer.get("result"), type);
            }
        }
    }

    private static Type resultType(BaseCallBack<?> callBack) {
        Type type = callBack.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return JsonElement.class;
    }
}
