/*
 * A pull-to-refresh header that shows one animated image and ties its playback to the
 * SwipeRefreshHeaderLayout callbacks. The image is loaded and held still once inflation finishes,
 * is started in onRefresh and is stopped in onComplete. The other callbacks only log. Both helpers
 * act only when the image view's current drawable is of type b, so if loading failed they do
 * nothing.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.content.Context;
import android.util.AttributeSet;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.elrobex.night.R;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.b;
import pl.droidsonroids.gif.c;

public class SwipeToLoadHeader extends SwipeRefreshHeaderLayout {

    private static final String TAG = "SwipeToLoadHeader";

    private GifImageView mPanda;

    /**
     * Resolved from resources while the view is being constructed, because field initializers run
     * inside the constructor; only onMove's comparison reads it.
     */
    private final int mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.cs_refresh_header_height);

    public SwipeToLoadHeader(Context context) {
        this(context, null);
    }

    public SwipeToLoadHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a view with this id, because both animation helpers
        // call mPanda.getDrawable() without a null check.
        mPanda = findViewById(R.id.layout_like_news_refresh_header_panda);

        try {
            mPanda.setImageDrawable(new c()
                    .a(getResources(), R.raw.feeds_refresh_header).a());
            // Stops playback right after the drawable is set, so the header stays still until a
            // refresh starts. Any exception while loading is swallowed, and the view keeps
            // whatever drawable it already had.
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
        if (!isComplete && y <= mHeaderHeight) {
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

    private void stopGifAnimation() {
        if (mPanda.getDrawable() instanceof b) {
            b gifDrawable = (b) mPanda.getDrawable();
            // The stop and the a(0) call run only while playback is active, so calling this on an
            // already stopped image changes nothing.
            if (gifDrawable.isRunning()) {
                gifDrawable.stop();
                gifDrawable.a(0);
            }
        }
    }

    private void startGifAnimation() {
        if (mPanda.getDrawable() instanceof b) {
            b gifDrawable = (b) mPanda.getDrawable();
            // There is no running check here; every onRefresh issues the start call.
            gifDrawable.start();
        }
    }
}
