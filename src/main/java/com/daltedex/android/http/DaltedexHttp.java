package com.daltedex.android.http;

import android.os.Handler;
import android.os.Looper;

import com.daltedex.android.http.callback.DownloadProgressCallBack;
import com.daltedex.android.http.exception.CooHttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The app's HTTP requests as RxJava 2 tasks, their callbacks told on the main thread. */
public class DaltedexHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN.post(command);
        }
    });

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /** A file to fetch: saved as savePath/saveName; its progress and path go to the callback. */
    public static class DownloadRequest {
        private final String url;
        private String savePath;
        private String saveName;

        DownloadRequest(String url) {
            this.url = url;
        }

        public DownloadRequest savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public DownloadRequest saveName(String saveName) {
            this.saveName = saveName;
            return this;
        }

        public <T> Disposable execute(final DownloadProgressCallBack<T> callBack) {
            callBack.onStart();
            return Observable.create(new ObservableOnSubscribe<long[]>() {
                @Override
                public void subscribe(ObservableEmitter<long[]> emitter) throws Exception {
                    download(emitter);
                }
            }).subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD).subscribe(new Consumer<long[]>() {
                @Override
                public void accept(long[] progress) {
                    callBack.update(progress[0], progress[1], progress[0] == progress[1]);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    callBack.onError(e instanceof CooHttpException ? (CooHttpException) e
                            : new CooHttpException(-1, e.getMessage(), e));
                    callBack.onCompleted();
                }
            }, new Action() {
                @Override
                public void run() {
                    callBack.onComplete(new File(savePath, saveName).getPath());
                    callBack.onCompleted();
                }
            });
        }

        private void download(ObservableEmitter<long[]> emitter) throws IOException, CooHttpException {
            File file = new File(savePath, saveName);
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new CooHttpException(response.code(), response.message(), null);
                }
                long length = body.contentLength();
                long read = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        read += n;
                        emitter.onNext(new long[]{read, length < 0 ? read : length});
                    }
                }
            }
            emitter.onComplete();
        }
    }
}
