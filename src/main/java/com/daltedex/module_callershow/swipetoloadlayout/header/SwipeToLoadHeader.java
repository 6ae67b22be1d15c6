/*
 * Provides the pull-to-refresh header view, which shows an animated image from
 * R.raw.base_refresh_header. After inflation, the image is built and set stopped; onRefresh starts
 * it and onComplete stops it again. The other callbacks of the refresh layout only log.
 */
package com.daltedex.module_callershow.swipetoloadlayout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.swipetoloadlayout.SwipeRefreshHeaderLayout;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.b;
import pl.droidsonroids.gif.c;

/**
 * @description 下拉时头部view
 */
public class SwipeToLoadHeader extends SwipeRefreshHeaderLayout {
    private static final String TAG = "SwipeToLoadHeader";

    private GifImageView mPanda;
    /**
     * Read from resources when the view is constructed; onMove compares the pull distance with it.
     */
    private final int mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.cs_refresh_header_height);

    public SwipeToLoadHeader(Context context) {
        this(context, null);
    }

    public SwipeToLoadHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mPanda = (GifImageView) findViewById(R.id.layout_like_news_refresh_header_panda);

        // If building the image fails, the exception is swallowed and the view keeps no such
        // drawable, so the start and stop helpers then do nothing, because their instanceof check
        // fails.
        try {
            b gifDrawable = new c().a(getResources(), R.raw.base_refresh_header).a();
            mPanda.setImageDrawable(gifDrawable);
            stopGifAnimation();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        startGifAnimation();
    }

    @Override
    public void onPrepare() {
        TLog.i(TAG, "onPrepare");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        TLog.d(TAG, "onMove : isComplete=[%b], y=[%d]", isComplete, y);
        // Once the refresh is complete, movement is ignored.
        if (isComplete) return;

        int height;
        if (y <= mHeaderHeight) {
            height = mHeaderHeight;
        }
    }

    @Override
    public void onRelease() {
        TLog.i(TAG, "onRelease");
    }

    @Override
    public void onComplete() {
        TLog.i(TAG, "onComplete");
        stopGifAnimation();
    }

    @Override
    public void onReset() {
        TLog.i(TAG, "onReset");
    }

    /**
     * Acts only when the drawable is a b instance that is running; it stops it and calls a(0) on
     * it.
     */
    private void stopGifAnimation() {
        if (mPanda.getDrawable() instanceof b) {
            b gifDrawable = (b) mPanda.getDrawable();
            if (gifDrawable.isRunning()) {
                gifDrawable.stop();
                gifDrawable.a(0);
            }
        }
    }

    private void startGifAnimation() {
        if (mPanda.getDrawable() instanceof b) {
            b gifDrawable = (b) mPanda.getDrawable();
            gifDrawable.start();
        }
    }
}
