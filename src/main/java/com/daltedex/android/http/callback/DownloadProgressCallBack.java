package com.daltedex.android.http.callback;

/** A download's callback: its progress, then the path of the saved file. */
public abstract class DownloadProgressCallBack<T> extends BaseCallBack<T> {

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onCompleted() {
    }
}
