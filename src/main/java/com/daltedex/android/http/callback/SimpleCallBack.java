package com.daltedex.android.http.callback;

/** A callback that needs only the result or the error. */
public abstract class SimpleCallBack<T> extends BaseCallBack<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
