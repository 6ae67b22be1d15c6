package com.daltedex.module_callershow.widget.gravityball;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.daltedex.module_callershow.model.ShowItem;
import com.daltedex.module_callershow.showdetail.view.IVideoStateHook;

/**
 * The gravity-ball show: its child images fall and bounce as balls in a physics world that
 * tilting the phone turns (see BallView).
 */
public class PoolBallView extends FrameLayout {
    private final BallView mBallView;
    private ShowItem mBindItem;
    private IVideoStateHook mIVideoStateHook;

    public PoolBallView(Context context) {
        this(context, null);
    }

    public PoolBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBallView = new BallView(this);
    }

    public BallView getBallView() {
        return mBallView;
    }

    public void bindItem(ShowItem item) {
        mBindItem = item;
    }

    public ShowItem getBindItem() {
        return mBindItem;
    }

    public void setIVideoStateHook(IVideoStateHook hook) {
        mIVideoStateHook = hook;
    }

    /**
     * The gravity show was set as the caller show: the page shows it as the one in use.
     */
    public void setAsUsingItem(ShowItem item) {
        if (mIVideoStateHook != null) {
            mIVideoStateHook.setAsUsingItem();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mBallView.onStop();
    }
}
