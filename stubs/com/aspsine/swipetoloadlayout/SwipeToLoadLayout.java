// Stand-in for SwipeToLoadLayout: a frame around the list, with no pull gesture or header animation;
// setRefreshing(true) starts a refresh (the listener is called) and setRefreshing(false) ends it.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private b mRefreshListener;
    private a mLoadMoreListener;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRefreshListener(b listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(a listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
    }

    public void setRefreshCompleteToDefaultScrollingDuration(int duration) {
    }

    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !mRefreshing;
        mRefreshing = refreshing;
        if (start && mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }
}
