package com.daltedex.smartdialer.hometown.handler;

import com.daltedex.smartdialer.hometown.interfaces.ITweetActionListener;
import com.daltedex.smartdialer.retrofit.model.hometown.TweetModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a change of a post (action 1: deleted) to every screen that shows it, and keeps whether the
 * post list is due a refresh (newer posts were announced).
 */
public class TweetManager {
    private static final TweetManager sInstance = new TweetManager();
    private final List<ITweetActionListener> mListeners = new ArrayList<>();
    private volatile boolean mRefreshTweet;

    public static TweetManager getInstance() {
        return sInstance;
    }

    public void setRefreshTweet(boolean refreshTweet) {
        mRefreshTweet = refreshTweet;
    }

    public synchronized void registerTweetActionListener(ITweetActionListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unRegisterTweetActionListener(ITweetActionListener listener) {
        mListeners.remove(listener);
    }

    public void notifyTweetAction(int action, TweetModel model) {
        List<ITweetActionListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (ITweetActionListener listener : listeners) {
            listener.onTweetActionChanged(action, model);
        }
    }
}
