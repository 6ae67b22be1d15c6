package com.daltedex.ots.lockscreen.swipe;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content; a horizontal drag from the edge (or, in the
 * whole-screen swipe mode, from anywhere) slides the content aside, and a drag
 * past the threshold finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    /** Mode 1: a drag that starts anywhere on the screen counts. */
    public static final int SWIPE_MODE_FULL_SCREEN = 1;
    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int EDGE_SIZE_DP = 20;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private Activity mActivity;
    private View mContentView;
    private SwipeListener mListener;
    private boolean mEnable = true;
    private int mSwipeMode;
    private int mEdgeFlag = EDGE_LEFT;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    private boolean mOverThreshold;

    public SwipeBackLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    public void setSwipeListener(SwipeListener listener) {
        mListener = listener;
    }

    public void setSwipeMode(int mode) {
        mSwipeMode = mode;
    }

    public void setEdgeTrackingEnabled(int edgeFlag) {
        mEdgeFlag = edgeFlag;
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void forceSlideViewToZero() {
        if (mContentView != null) {
            mContentView.setTranslationX(0);
        }
        mDragging = false;
    }

    public void scrollToFinishActivity() {
        if (mContentView != null) {
            mContentView.setTranslationX(mEdgeFlag == EDGE_RIGHT ? -getWidth() : getWidth());
        }
        notifyState(STATE_IDLE, 1f);
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    private boolean startsInEdge(float x) {
        if (mSwipeMode == SWIPE_MODE_FULL_SCREEN) {
            return true;
        }
        int edge = (int) (EDGE_SIZE_DP * getResources().getDisplayMetrics().density);
        return (mEdgeFlag & EDGE_LEFT) != 0 && x <= edge || (mEdgeFlag & EDGE_RIGHT) != 0 && x >= getWidth() - edge;
    }

    private float dragOffset(float x) {
        float dx = x - mDownX;
        return mEdgeFlag == EDGE_RIGHT ? Math.min(0, dx) : Math.max(0, dx);
    }

    private float percent(float offset) {
        return getWidth() == 0 ? 0 : Math.abs(offset) / getWidth();
    }

    private void notifyState(int state, float percent) {
        if (mListener != null) {
            mListener.onScrollStateChange(state, percent);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mOverThreshold = false;
                if (startsInEdge(mDownX) && mListener != null) {
                    mListener.onEdgeTouch(mEdgeFlag);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                if (startsInEdge(mDownX) && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY) && dragOffset(ev.getX()) != 0) {
                    mDragging = true;
                    notifyState(STATE_DRAGGING, 0);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        float offset = dragOffset(ev.getX());
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return startsInEdge(ev.getX());
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                mContentView.setTranslationX(offset);
                if (!mOverThreshold && percent(offset) > SCROLL_THRESHOLD) {
                    mOverThreshold = true;
                    if (mListener != null) {
                        mListener.onScrollOverThreshold();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (percent(offset) > SCROLL_THRESHOLD && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    scrollToFinishActivity();
                } else {
                    forceSlideViewToZero();
                    notifyState(STATE_IDLE, percent(offset));
                }
                return true;
            default:
                return true;
        }
    }
}
