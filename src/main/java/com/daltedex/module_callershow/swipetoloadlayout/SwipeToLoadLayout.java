package com.daltedex.module_callershow.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container: its header child (a SwipeTrigger) sits above the target child (the
 * list). Pulling the list down while it is at its top moves it down; let go past the header's
 * height and the header refreshes and the OnRefreshListener is called, until setRefreshing(false)
 * puts the list back after the complete delay.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private View mHeader;
    private View mTarget;
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled;
    private boolean mRefreshing;
    private int mRefreshCompleteDelayDuration = 300;
    private int mRefreshCompleteToDefaultScrollingDuration = 500;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeTrigger) {
                mHeader = child;
            } else {
                mTarget = child;
            }
        }
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        mRefreshCompleteDelayDuration = duration;
    }

    public void setRefreshCompleteToDefaultScrollingDuration(int duration) {
        mRefreshCompleteToDefaultScrollingDuration = duration;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing || (refreshing && !mRefreshEnabled)) {
            return;
        }
        mRefreshing = refreshing;
        if (refreshing) {
            showHeader(headerHeight());
            if (mHeader instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeader).onRelease();
            }
            if (mHeader instanceof SwipeRefreshTrigger) {
                ((SwipeRefreshTrigger) mHeader).onRefresh();
            }
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        } else {
            if (mHeader instanceof SwipeTrigger) {
                ((SwipeTrigger) mHeader).onComplete();
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTarget != null) {
                        mTarget.animate().translationY(0).setDuration(mRefreshCompleteToDefaultScrollingDuration);
                    }
                    if (mHeader != null) {
                        mHeader.setVisibility(GONE);
                        if (mHeader instanceof SwipeTrigger) {
                            ((SwipeTrigger) mHeader).onReset();
                        }
                    }
                }
            }, mRefreshCompleteDelayDuration);
        }
    }

    private int headerHeight() {
        return mHeader == null ? 0 : Math.max(mHeader.getHeight(), mHeader.getLayoutParams().height);
    }

    private void showHeader(float offset) {
        if (mHeader != null) {
            mHeader.setVisibility(VISIBLE);
        }
        if (mTarget != null) {
            mTarget.setTranslationY(offset);
        }
    }

    /**
     * Whether the content can be pulled down, that is whether it is scrolled to its top.
     */
    public boolean canChildScrollDown() {
        return mTarget != null && !mTarget.canScrollVertically(-1);
    }

    private boolean canPull() {
        return mRefreshEnabled && !mRefreshing && canChildScrollDown();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            mDownY = ev.getY();
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                    if (mHeader instanceof SwipeTrigger) {
                        ((SwipeTrigger) mHeader).onPrepare();
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        float offset = Math.max(0, (ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                showHeader(offset);
                if (mHeader instanceof SwipeTrigger) {
                    ((SwipeTrigger) mHeader).onMove((int) offset, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (offset >= headerHeight() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(true);
                } else {
                    mRefreshing = true;
                    setRefreshing(false);
                }
                return true;
            default:
                return true;
        }
    }
}
