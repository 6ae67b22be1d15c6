/*
 * Shows the incoming-call screen for themed caller shows, with the caller info and answer controls
 * laid over either a looping muted video or a live camera preview. The video is the first .mp4
 * file in an external-storage folder named after the show id. showCamera swaps the video view for
 * a SurfaceView that shows the camera, and falls back to the video if the preview surface cannot
 * be attached. Callers set the show data before calling showVideo, and call releaseCamera once
 * they are finished with showCamera.
 */
package com.daltedex.module_callershow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.incomingcall.floatwindow.CallerShowData;
import com.daltedex.module_callershow.util.BuildInfoUtil;
import com.daltedex.module_callershow.widget.ijkplayer.IjkVideoView;

import java.io.File;
import java.io.FileFilter;

/**
 * The surface container, video view and incoming view are added in that order, so the controls
 * always draw above whichever background is visible.
 */
public class IncomingTransparentThemeCallWidget extends RelativeLayout {

    private IncomingView mIncomingView;
    private IjkVideoView mVideoView;
    private CallerShowData mCallerShowData;
    private FrameLayout mLayoutSurfaceView;
    /**
     * Static and separate from the gravity-ball widget's flag; it limits the timing log to one
     * entry per process for this class.
     */
    private static boolean sFlag;


    public IncomingTransparentThemeCallWidget(Context context) {
        super(context);
        init();
    }

    public IncomingTransparentThemeCallWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IncomingTransparentThemeCallWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackground(getResources().getDrawable(R.drawable.cs_call_bg));
        final Context context = getContext();

        mLayoutSurfaceView = new FrameLayout(context);
        addView(mLayoutSurfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mVideoView = new IjkVideoView(context);
        mVideoView.setId(R.id.cs_video);
        // Looping is set once here, so every file later passed to play repeats until stopVideo is
        // called.
        mVideoView.setLooping(true);
        addView(mVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mIncomingView = new IncomingView(context);
        addView(mIncomingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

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

    public void setIncomingInfo(String incomingName, String incomingNumber, Bitmap photo) {
        mIncomingView.setIncomingInfo(incomingName, incomingNumber, photo);
    }

    public void startAnimation() {
        if (mIncomingView.mPickup != null && mIncomingView.mHangup != null) {
            mIncomingView.mPickup.startAnim();
            UiThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mIncomingView.mHangup.startAnim();

                }
            }, 500);


            // Posting defers the log until after the pickup button's next layout pass, so it
            // records roughly when the button became visible.
            if (!sFlag) {
                sFlag = true;
                mIncomingView.mPickup.post(new Runnable() {
                    @Override
                    public void run() {
                        long now = System.currentTimeMillis();
                        Log.i("ycsss", String.format("pickup button showed %s, all cost: [%s]", now, now - IncomingCallWidget.sApplicationStartTime));
                    }
                });
            }
        }

        if (mIncomingView.mActionView != null && !sFlag) {
            sFlag = true;
            mIncomingView.mActionView.post(new Runnable() {
                @Override
                public void run() {
                    long now = System.currentTimeMillis();
                    Log.i("ycsss", String.format("pickup button showed %s, all cost: [%s]", now, now - IncomingCallWidget.sApplicationStartTime));

                }
            });
        }
    }

    private SurfaceView surfaceview;
    private SurfaceHolder previewHolder;
    private Camera mCamera;

    /**
     * If the camera cannot be opened, a centred toast is shown and the method returns before
     * touching the video, so the current video keeps playing.
     */
    public void showCamera() {
        try {
            mCamera = Camera.open();
        } catch (Throwable t) {
            ToastUtil.showMessageInCenter(getContext(), "开启摄像头失败，请稍候重试");
            return;
        }
        mVideoView.stop();
        mVideoView.setVisibility(GONE);
        mLayoutSurfaceView.setVisibility(VISIBLE);
        mLayoutSurfaceView.removeAllViews();

        surfaceview = new SurfaceView(getContext());
        // Media-overlay Z order puts the preview surface above the window's other surfaces, so the
        // camera image is not hidden.
        surfaceview.setZOrderMediaOverlay(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        surfaceview.setLayoutParams(layoutParams);
        mLayoutSurfaceView.addView(surfaceview);
        // A 90-degree display rotation makes the back camera's landscape preview appear upright on
        // a portrait screen.
        mCamera.setDisplayOrientation(90);

        Log.d("TransparentTheme111111", "Camera.open");
        Log.d("TransparentTheme111111", "isHasCameraPermission:true,isVivo:" + BuildInfoUtil.isVivo());
        previewHolder = surfaceview.getHolder();
        previewHolder.setFormat(PixelFormat.RGB_565);
        previewHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d("TransparentTheme111111", "surfaceCreated");
                try {
                    mCamera.setPreviewDisplay(previewHolder);
                } catch (Throwable t) {
                    showVideo();
                    Log.e("TransparentTheme111111",
                            "Exception in setPreviewDisplay()", t);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                try {
                    mCamera.startPreview();
                } catch (Throwable e) {
                }
                Log.d("TransparentTheme111111", "surfaceChanged");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d("TransparentTheme111111", "surfaceDestroyed");
            }
        });

    }

    public void showVideo() {
        mVideoView.setVisibility(VISIBLE);
        mLayoutSurfaceView.setVisibility(GONE);
        // Requires setCallerShowData first. If no .mp4 file is found, the video view is made
        // visible but nothing is played and nothing is recorded.
        Pair<String, String> info = getVideoIdUriPairFromNumber(mCallerShowData.info.showId);
        if (null != info && !TextUtils.isEmpty(info.second)) {
            mVideoView.setMute(true);
            mVideoView.play(info.second);
            StatRecorder.record("path_matrix_caller_show", "key_incoming_call_show", info.first);
        }
    }

    public void stopVideo() {
        if (null != mVideoView) {
            mVideoView.stop();
        }
    }

    /**
     * The camera opened by showCamera stays held until this method is called.
     */
    public void releaseCamera() {
        if (null != mCamera) {
            mCamera.release();
        }
    }

    /**
     * Returns the show id as a string paired with the absolute path of the first .mp4 file listed
     * in caller_show/<id>. For example, id 42 with a file a.mp4 gives ("42",
     * ".../caller_show/42/a.mp4"). The result is null when the folder cannot be listed or holds no
     * .mp4 file. File.listFiles does not guarantee an order, so with several videos the choice is
     * not fixed.
     */
    private Pair<String, String> getVideoIdUriPairFromNumber(int videoId) {
        String strId = String.valueOf(videoId);
        File dir = ExternalStorage.getDirectory("caller_show"
                + File.separator + strId);
        File[] files = new File(dir.getAbsolutePath()).
                listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        final String name = pathname.getName();
                        if (name.endsWith(".mp4")) {
                            return true;
                        }
                        return false;
                    }
                });
        if (files != null && files.length > 0) {
            return new Pair<>(strId, files[0].getAbsolutePath());
        }
        return null;
    }

    public void setCallerShowData(CallerShowData callerShowData) {
        mCallerShowData = callerShowData;
    }

    public void setCallerIdText(String text) {
        mIncomingView.setCallerIdText(text);
    }
}
