package com.daltedex.android.http.callback;

import com.daltedex.android.http.exception.CooHttpException;

/** Told, on the main thread, how a request goes: started, its result or its error, then completed. */
public abstract class BaseCallBack<T> {
    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(CooHttpException e);

    public abstract void onSuccess(T t);
}
