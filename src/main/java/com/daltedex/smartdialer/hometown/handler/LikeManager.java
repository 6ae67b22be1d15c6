package com.daltedex.smartdialer.hometown.handler;

import com.daltedex.smartdialer.listener.ILikeStatusListener;

import java.util.ArrayList;
import java.util.List;

/** Hands a change of a post's like state to every screen that shows it. */
public class LikeManager {
    private static final LikeManager sInstance = new LikeManager();
    private final List<ILikeStatusListener> mListeners = new ArrayList<>();

    public static LikeManager getInstance() {
        return sInstance;
    }

    public synchronized void registerLikeStatusListener(ILikeStatusListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unRegisterLikeStatusListener(ILikeStatusListener listener) {
        mListeners.remove(listener);
    }

    public void notifyLikeStatusChange(int likeStatus, int likeCount, String tweetId) {
        List<ILikeStatusListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (ILikeStatusListener listener : listeners) {
            listener.onLikeStatusChange(likeStatus, likeCount, tweetId);
        }
    }
}
