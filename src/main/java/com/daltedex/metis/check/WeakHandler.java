package com.daltedex.metis.check;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler that holds its callback weakly, so a pending message does not keep a view alive.
 */
public class WeakHandler extends Handler {

    public interface IHandleMsgCallback {
        void handleMessage(Message msg);
    }

    private final WeakReference<IHandleMsgCallback> mCallback;

    public WeakHandler(Looper looper, IHandleMsgCallback callback) {
        super(looper);
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandleMsgCallback callback = mCallback.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
