// Stand-in for SwipeToLoadLayout: a frame around the list, with no header or footer drawn and no load more.
// Pulling down while the list is at its top, or setRefreshing(true), starts a refresh (the listener is
// called); setRefreshing(false) ends it.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private b mRefreshListener;
    private boolean mRefreshing;
    private float mDownY;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() > mDownY && getChildCount() > 0
                && !getChildAt(0).canScrollVertically(-1)) {
            setRefreshing(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnRefreshListener(b listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(a listener) {
    }

    public void setLoadMoreEnabled(boolean enabled) {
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
