package com.daltedex.smartdialer.v6.ringtone.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.elrobex.night.R;
import com.elrobex.night.b;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;

public class SwipeToLoadHeader extends SwipeRefreshHeaderLayout {
    private final int mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.cs_refresh_header_height);
    private static final String TAG = b.a("");
    private GifImageView mPanda;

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
        try {
            mPanda.setImageDrawable(new GifDrawableBuilder().from(getResources(),com.daltedex.lottery.R.raw.feeds_refresh_header).build());
            stopGifAnimation();
        } catch (Throwable e) {
            TLog.e(TAG, b.a("") + e.getMessage());
        }
    }

    @Override
    public void onRefresh() {
        startGifAnimation();
    }

    @Override
    public void onPrepare() {
        TLog.i(TAG,b.a(""));
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean moving) {
        TLog.d(TAG,b.a(""),isComplete,y);
        if(!isComplete && y <= mHeaderHeight){

        }
    }

    @Override
    public void onRelease() {
        TLog.i(TAG,b.a(""));
    }

    @Override
    public void onComplete() {
        TLog.i(TAG,b.a(""));
        stopGifAnimation();
    }

    @Override
    public void onReset() {
        TLog.i(TAG,b.a(""));
    }

    private void stopGifAnimation() {
        if ((mPanda.getDrawable()) instanceof GifDrawable) {
            GifDrawable gifdrawable =
                    (GifDrawable) (mPanda.getDrawable());
            if (gifdrawable.isRunning()) {
                gifdrawable.stop();
                gifdrawable.seekToFrame(0);
            }
        }
    }

    private void startGifAnimation() {
        if ((mPanda.getDrawable()) instanceof GifDrawable) {
            GifDrawable gifdrawable =
                    (GifDrawable) (mPanda.getDrawable());
            gifdrawable.start();
        }
    }
}
