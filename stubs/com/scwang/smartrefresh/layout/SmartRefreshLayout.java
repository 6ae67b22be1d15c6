// Stand-in for SmartRefreshLayout: a frame around a scrolling view, with no header or footer drawn. Pulling
// up once the content is at its end asks the listener for more (unless there is no more data), or scrolling
// to the end does when auto load more is on; a refresh gesture is not offered.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.a;

public class SmartRefreshLayout extends FrameLayout implements j {
    private a mLoadMoreListener;
    private boolean mAutoLoadMore = true;
    private boolean mNoMoreData;
    private boolean mLoading;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(0).setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (mAutoLoadMore && !v.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() < mDownY && getChildCount() > 0
                && !getChildAt(0).canScrollVertically(1)) {
            loadMore();
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void loadMore() {
        if (!mLoading && !mNoMoreData && mLoadMoreListener != null) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public j g(boolean enabled) {
        return this;
    }

    @Override
    public j f(boolean enabled) {
        mAutoLoadMore = enabled;
        return this;
    }

    @Override
    public j e(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public j b(a listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public j k() {
        mLoading = false;
        mNoMoreData = true;
        return this;
    }

    @Override
    public j l() {
        mLoading = false;
        return this;
    }
}
