package com.daltedex.smartdialer.contact.follow;

import com.daltedex.smartdialer.listener.IFollowStatusListener;

import java.util.ArrayList;
import java.util.List;

/** Hands a change of follow state to every screen that shows it. */
public class FollowManager {
    private static final FollowManager sInstance = new FollowManager();
    private final List<IFollowStatusListener> mListeners = new ArrayList<>();

    public static FollowManager getInstance() {
        return sInstance;
    }

    public synchronized void registerFollowStatusListener(IFollowStatusListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unRegisterFollowStatusListener(IFollowStatusListener listener) {
        mListeners.remove(listener);
    }

    public void notifyFollowStatusChangeEvent(int followStatus, String userId) {
        List<IFollowStatusListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (IFollowStatusListener listener : listeners) {
            listener.onFollowStatusChange(followStatus, userId);
        }
    }
}
