package com.daltedex.smartdialer.hometown.handler;

import com.daltedex.smartdialer.hometown.interfaces.IVideoTaskListener;

import java.util.concurrent.CopyOnWriteArrayList;

/** The pages to tell when a watching task is completed. */
public class VideoTaskManager {
    private static final VideoTaskManager sInstance = new VideoTaskManager();
    private final CopyOnWriteArrayList<IVideoTaskListener> mListeners = new CopyOnWriteArrayList<>();

    public static VideoTaskManager getInstance() {
        return sInstance;
    }

    public void registerVideoTaskListener(IVideoTaskListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void unRegisterVideoTaskListener(IVideoTaskListener listener) {
        mListeners.remove(listener);
    }
}
