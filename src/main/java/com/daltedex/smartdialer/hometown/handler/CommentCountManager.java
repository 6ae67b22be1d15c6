package com.daltedex.smartdialer.hometown.handler;

import com.daltedex.smartdialer.listener.ICommentCountListener;

import java.util.ArrayList;
import java.util.List;

/** Hands a post's new comment count and each added or deleted comment to every screen that shows it. */
public class CommentCountManager {
    private static final CommentCountManager sInstance = new CommentCountManager();
    private final List<ICommentCountListener> mListeners = new ArrayList<>();

    public static CommentCountManager getInstance() {
        return sInstance;
    }

    public synchronized void registerCommentCountListener(ICommentCountListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unRegisterCommentCountListener(ICommentCountListener listener) {
        mListeners.remove(listener);
    }

    public void notifyCommentCountChangeEvent(int commentCount, String tweetId) {
        for (ICommentCountListener listener : listeners()) {
            listener.onCommentChange(commentCount, tweetId);
        }
    }

    public void notifyCommentEvent(String action, String tweetId, String commentId, String subCommentId, String content) {
        for (ICommentCountListener listener : listeners()) {
            listener.onCommentEvent(action, tweetId, commentId, subCommentId, content);
        }
    }

    private synchronized List<ICommentCountListener> listeners() {
        return new ArrayList<>(mListeners);
    }
}
