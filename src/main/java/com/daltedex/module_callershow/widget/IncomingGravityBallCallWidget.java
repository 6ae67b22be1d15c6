/*
 * Hosts the incoming-call screen for gravity-ball caller shows: a background image, a physics pool
 * of image balls, and the caller info and answer controls stacked on top. The expected call order
 * is setCallerShowData, then setIncomingInfo, which decides whether the show is the local app-icon
 * item, then showVideo and later stopVideo. showVideo fills the pool and registers this view as an
 * accelerometer listener. onSensorChanged then turns device tilt into the pool's world gravity, so
 * the balls roll as the phone moves.
 */
package com.daltedex.module_callershow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.incomingcall.floatwindow.CallerShowData;
import com.daltedex.module_callershow.net.models.GravityBallModel;
import com.daltedex.module_callershow.widget.gravityball.GravityBallUtil;
import com.daltedex.module_callershow.widget.gravityball.PoolBallView;

import java.io.File;
import java.util.List;

import org.jbox2d.common.Vec2;

/**
 * Children are added back to front, so the later ones draw on top: background image, ball pool,
 * then the incoming-call controls.
 */
public class IncomingGravityBallCallWidget extends RelativeLayout implements SensorEventListener {
    private ImageView mIvCallerShowBg;
    private PoolBallView poolBall;
    private IncomingView mIncomingView;
    private CallerShowData mCallerShowData;
    private SensorManager mSensorManager;
    private Sensor mDefaultSensor;
    /**
     * Static, so it is shared by every instance of this class; the start-up timing log is written
     * at most once per process.
     */
    private static boolean sFlag;

    public IncomingGravityBallCallWidget(Context context) {
        super(context);
        init();
    }

    public IncomingGravityBallCallWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IncomingGravityBallCallWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackground(getResources().getDrawable(R.drawable.cs_call_bg));
        final Context context = getContext();

        mIvCallerShowBg = new ImageView(context);
        mIvCallerShowBg.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mIvCallerShowBg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        poolBall = new PoolBallView(context);
        addView(poolBall, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mIncomingView = new IncomingView(context);
        addView(mIncomingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Taken from the application context, so the service does not hold on to this view's
        // context.
        mSensorManager = (SensorManager) BaseUtil.getAppContext().getSystemService(Context.SENSOR_SERVICE);
        mDefaultSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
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

    public void setCallerShowData(CallerShowData callerShowData) {
        mCallerShowData = callerShowData;
    }

    /**
     * Chosen in setIncomingInfo and read by showVideo and dealBallsUI, so setIncomingInfo must run
     * before showVideo.
     */
    private boolean isLocal;

    public void setIncomingInfo(String incomingName, String incomingNumber, Bitmap photo) {
        // mCallerShowData must already be set through setCallerShowData, or this dereference
        // fails.
        isLocal = mCallerShowData.info.showId == GravityBallUtil.GRAVITY_BALL_LOCAL_ITEM_ID;
        mIncomingView.setIncomingInfo(incomingName, incomingNumber, photo);
    }


    public void startAnimation() {
        if (mIncomingView.mPickup != null && mIncomingView.mHangup != null) {
            // The hangup animation starts 500 ms after the pickup animation, which staggers the
            // two buttons.
            mIncomingView.mPickup.startAnim();
            UiThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mIncomingView.mHangup.startAnim();
                }
            }, 500);

            if (!sFlag) {
                sFlag = true;
                // Posting defers the log until after the button's next layout pass, so the logged
                // time is close to when it first appears on screen.
                mIncomingView.mPickup.post(new Runnable() {
                    @Override
                    public void run() {
                        long now = System.currentTimeMillis();
                        Log.i("ycsss", String.format("pickup button showed %s, all cost: [%s]", now, now - IncomingCallWidget.sApplicationStartTime));
                    }
                });
            }
        }

        // Only reached for the first instance when there are no pickup and hangup buttons, because
        // the branch above has already set sFlag otherwise.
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

    private long lastTime;

    /**
     * Tilt becomes gravity by truncating each axis to an int, negating x and scaling both by 6.
     * For example, values 3.7 and -9.2 give vx 3 and vy -9, so the world gravity is (-18, -54).
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int g = 1;
            int vx = (int) (event.values[0] * g);
            int vy = (int) (event.values[1] * g);

            // Any event that comes within 200 ms of the last applied one is dropped. lastTime only
            // advances when gravity is actually set, so updates happen at most about five times a
            // second.
            if (lastTime != 0 && System.currentTimeMillis() - lastTime <= 200) {
                return;
            }
            poolBall.getBallView().setWorldGravity(new Vec2(-vx * 6, vy * 6));
            lastTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * Sets the background, then adds one ImageView per unit of each model's count. A model with
     * count 3 yields three identical balls. A Drawable background is set directly; anything else,
     * such as the resource id or the image URL passed by showVideo, goes to Glide.
     */
    private void dealBallsUI(List<GravityBallModel> ballList, Object background) {
        if (background != null && background instanceof Drawable) {
            mIvCallerShowBg.setImageDrawable((Drawable) background);
        } else {
            Glide.with(BaseUtil.getAppContext())
                    .load(background)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .crossFade()
                    .centerCrop()
                    .into(mIvCallerShowBg);
        }
        if (ballList != null && ballList.size() > 0) {
            for (int i = 0; i < ballList.size(); i++) {
                for (int j = 0; j < ballList.get(i).count; j++) {
                    ImageView circleImageView = new ImageView(getContext());

                    // Local balls are app icons read from a file path; remote balls load imageUrl
                    // as given.
                    if (isLocal) {
                        Glide.with(BaseUtil.getAppContext())
                                .load(new File(ballList.get(i).imageUrl))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .crossFade()
                                .centerCrop()
                                .into(circleImageView);
                    } else {
                        Glide.with(BaseUtil.getAppContext())
                                .load(ballList.get(i).imageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .crossFade()
                                .centerCrop()
                                .into(circleImageView);
                    }


                    FrameLayout.LayoutParams layoutParams;
                    // Local icons use a fixed pixel size. Remote balls use half of the model's
                    // with and height values, converted from dp.
                    if (isLocal) {
                        layoutParams = new FrameLayout.LayoutParams(GravityBallUtil.LOCAL_APP_ICON_SIZE_PX, GravityBallUtil.LOCAL_APP_ICON_SIZE_PX);
                        circleImageView.setTag(R.id.cs_circle_tag, true);
                    } else {
                        int width = DimentionUtil.dp2px(ballList.get(i).with / 2);
                        int height = DimentionUtil.dp2px(ballList.get(i).height / 2);
                        layoutParams = new FrameLayout.LayoutParams(width, height);
                        circleImageView.setTag(R.id.cs_circle_tag, true);
                    }
                    // Every ball starts at the top centre of the pool before the physics world
                    // moves it.
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    poolBall.addView(circleImageView, layoutParams);
                }
            }
        }
    }

    public void showVideo() {
        //展示小球
        poolBall.getBallView().cleanBalls();
        if (isLocal) {
            dealBallsUI(GravityBallUtil.getAppIconBalls(), R.drawable.gravity_ball_bg);
        } else {
            dealBallsUI(GravityBallUtil.getJsonBalls(mCallerShowData.info.showId, mCallerShowData.info.title), mCallerShowData.info.imgUrl);
        }

        // Tilt updates only start here, after the balls exist, and they stop again in stopVideo.
        mSensorManager.registerListener(this, mDefaultSensor, SensorManager.SENSOR_DELAY_UI);
        poolBall.getBallView().onStart();
    }

    public void stopVideo() {
        // Unregistering before onStop means no further gravity updates reach a pool that has
        // stopped.
        mSensorManager.unregisterListener(this);
        poolBall.getBallView().onStop();
        poolBall.getBallView().cleanBalls();
    }

    public void setCallerIdText(String text) {
        mIncomingView.setCallerIdText(text);
    }
}
