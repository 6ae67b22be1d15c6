package com.daltedex.smartdialer.hometown.handler;

import com.daltedex.smartdialer.hometown.interfaces.IVideoTaskListener;

/** The task centre's state: whether the first-comment reward was received, and the page to tell of completed tasks. */
public class TaskCenterManage {
    private static final TaskCenterManage sInstance = new TaskCenterManage();
    private boolean mHasReceivedFirstCommentReward;
    private IVideoTaskListener mListener;

    public static TaskCenterManage getInstance() {
        return sInstance;
    }

    public void setHasReceivedFirstCommentReward(boolean received) {
        mHasReceivedFirstCommentReward = received;
    }

    /** Forgets the listener; null forgets whichever was set. */
    public void unRegisterVideoTaskListener(IVideoTaskListener listener) {
        if (listener == null || listener == mListener) {
            mListener = null;
        }
    }
}
