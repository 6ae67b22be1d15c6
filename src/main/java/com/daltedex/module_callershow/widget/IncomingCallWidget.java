/*
 * Stacks a looping full-size video under an IncomingView overlay and passes caller info, click
 * listeners and playback calls through to them. The video is added first so the overlay draws on
 * top of it. startAnimation starts the pickup button's animation, starts the hangup button's 500
 * ms later, and logs once per process how long after sApplicationStartTime the first button was
 * posted.
 */
package com.daltedex.module_callershow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.widget.ijkplayer.IjkVideoView;

public class IncomingCallWidget extends FrameLayout {
    private IjkVideoView mVideoView;
    private IncomingView mIncomingView;

    /**
     * Baseline for the logged elapsed time; it stays 0 unless assigned from outside.
     */
    public static long sApplicationStartTime;
    /**
     * Static, so the timing line is logged only once for all instances.
     */
    private static boolean sFlag;

    private int typeId = 0;

    public IncomingCallWidget(Context context) {
        super(context);
        init();
    }

    public IncomingCallWidget(Context context, int typeId) {
        super(context);
        this.typeId = typeId;
        init();
    }

    public IncomingCallWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IncomingCallWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context c = getContext();

        mVideoView = new IjkVideoView(c);
        mVideoView.setId(R.id.cs_video);
        mVideoView.setLooping(true);
        addView(mVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mIncomingView = new IncomingView(c);
        addView(mIncomingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The overlay may hold either the slider or separate buttons, so each target is null-checked
     * and only the ones present get the listener.
     */
    public void setWidgetClickListener(WidgetClickListener listener) {
        if (mIncomingView.mActionView != null) {
            mIncomingView.mActionView.setWidgetClickListener(listener);
        }
        if (mIncomingView.mHangup != null) {
            mIncomingView.mHangup.setListener(listener);
        }
        if (mIncomingView.mPickup != null) {
            mIncomingView.mPickup.setListener(listener);
        }
    }

    public void setIncomingInfo(String name, String number, Bitmap bitmap) {
        mIncomingView.setIncomingInfo(name, number, bitmap);
    }

    public void setVideoMute(boolean mute) {
        mVideoView.setMute(mute);
    }

    public void play(String path) {
        mVideoView.play(path);
    }

    public void stopVideo() {
        mVideoView.stop();
    }

    /**
     * The animations run only when both separate buttons exist; the slider path only logs the
     * timing.
     */
    public void startAnimation() {
        if (mIncomingView.mPickup != null && mIncomingView.mHangup != null) {
            mIncomingView.mPickup.startAnim();
            UiThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mIncomingView.mHangup.startAnim();
                }
            }, 500);
            if (!sFlag) {
                sFlag = true;
                mIncomingView.mPickup.post(new Runnable() {
                    @Override
                    public void run() {
                        long currentTimeMillis = System.currentTimeMillis();
                        Log.i("ycsss", String.format("pickup button showed %s, all cost: [%s]", currentTimeMillis, currentTimeMillis - sApplicationStartTime));
                    }
                });
            }
        }
        if (mIncomingView.mActionView != null && !sFlag) {
            sFlag = true;
            mIncomingView.mActionView.post(new Runnable() {
                @Override
                public void run() {
                    long currentTimeMillis = System.currentTimeMillis();
                    Log.i("ycsss", String.format("pickup button showed %s, all cost: [%s]", currentTimeMillis, currentTimeMillis - sApplicationStartTime));
                }
            });
        }
    }

    public void setCallerIdText(String callerId) {
        mIncomingView.setCallerIdText(callerId);
    }

}
