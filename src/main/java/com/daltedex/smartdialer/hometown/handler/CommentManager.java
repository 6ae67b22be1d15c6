package com.daltedex.smartdialer.hometown.handler;

import com.daltedex.smartdialer.hometown.interfaces.ICommentListener;
import com.daltedex.smartdialer.hometown.module.CommentBean;

import java.util.ArrayList;
import java.util.List;

/** Hands the start of a comment or reply to every comment input that is showing. */
public class CommentManager {
    private static final CommentManager sInstance = new CommentManager();
    private final List<ICommentListener> mListeners = new ArrayList<>();

    public static CommentManager getInstance() {
        return sInstance;
    }

    public synchronized void registerCommentListener(ICommentListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void unRegisterCommentListener(ICommentListener listener) {
        mListeners.remove(listener);
    }

    public void notifyComment(CommentBean commentBean) {
        List<ICommentListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (ICommentListener listener : listeners) {
            listener.onCommentClicked(commentBean);
        }
    }
}
