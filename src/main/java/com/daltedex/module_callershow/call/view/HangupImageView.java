/*
 * Shows one hangup image in a centred horizontal layout and turns touches on it into a hangup
 * request through a WidgetClickListener. The image comes from a stored button style index. When
 * the experiment result is "show", only a press and release far enough apart count; otherwise a
 * touch requests a hangup at once. Both paths count attempts, show a long toast once the count
 * passes 3 and dismiss the caller-show toast once it passes 4.
 */
package com.daltedex.module_callershow.call.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.incomingcall.CallerShowUtil;
import com.daltedex.module_callershow.mycallershow.CallStyleItemActivity;
import com.daltedex.module_callershow.mycallershow.util.CallStyleConstants;
import com.daltedex.module_callershow.util.BuildInfoUtil;
import com.daltedex.module_callershow.widget.WidgetClickListener;

public class HangupImageView extends LinearLayout {

    /**
     * Shows the hangup drawable and runs the bounce animation.
     */
    public AppCompatImageView mPickup;

    private WidgetClickListener mListener;

    /**
     * Attempts since the last setListener call; read against the toast and dismiss thresholds.
     */
    private int mTouchCount = 0;

    /**
     * Where the last ACTION_DOWN landed, the start point of the swipe.
     */
    private float x1, y1;

    public HangupImageView(Context context) {
        super(context);
        init(context);
    }

    public HangupImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HangupImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        mPickup = new AppCompatImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        inflateCallBtnStyle();
        addView(mPickup, params);
    }

    private void inflateCallBtnStyle(){
        // Style index defaults to 0; slot 0 of the shared hungups array is overwritten with
        // cs_guaduan before lookup, and any index past the end falls back to 7.
        int hangupId = PrefUtil.getKeyInt(CallStyleItemActivity.CALL_BTN_TYPE, 0);
        CallStyleConstants.hungups[0] = R.drawable.cs_guaduan;
        if(hangupId >= CallStyleConstants.hungups.length){
            hangupId = 7;
        }
        mPickup.setImageResource(CallStyleConstants.hungups[hangupId]);
    }

    /**
     * A new listener also resets the attempt count and the swipe start.
     */
    public void setListener(WidgetClickListener listener) {
        mListener = listener;
        mTouchCount = 0;
        x1 = 0;
        y1 = 0;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Old model: returning false normally means later events of the gesture are not delivered
        // here, so each tap requests a hangup and counts once.
        if("show".equalsIgnoreCase(BaseUtil.getExperimentResult("exp_cs_pickup_hangup_new_model"))){
            doNewLogic(event);
            // Consuming the event keeps MOVE and UP arriving here, which doNewLogic needs to see
            // the release.
            return true;
        }else {
            if (mListener != null) {
                mListener.onHangupClick();
            }
            StatRecorder.record("path_matrix_caller_show", "key_show_hangup_click", "1");
            mTouchCount++;
            // E.g. the fourth counted attempt shows the toast and the fifth also dismisses the
            // caller-show toast.
            if (mTouchCount > 3) {
                ToastUtil.showMessageInCenter(getContext(), "挂断失败，请前往“设置”--“权限管理”中给触宝电话开启拨打电话权限", Toast.LENGTH_LONG);
                StatRecorder.recordEvent("path_matrix_caller_show", "hangup_click_more_3");
            }
            if (mTouchCount > 4) {
                Log.i("ycsss", "call dismiss caller show toast");
                StatRecorder.recordEvent("path_matrix_caller_show", "hangup_click_more_4");
                CallerEntry.dismissCallerShowToast();
            }
        }
        return false;
    }

    private void doNewLogic(MotionEvent event){
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (action == MotionEvent.ACTION_UP) {
            float x2 = event.getX();
            float y2 = event.getY();
            // Only a swipe longer than the valid distance counts as a hangup
            if (CallerShowUtil.calDis(x1, y1, x2, y2) >= DimentionUtil.getDimen(R.dimen.cs_pickup_move_valid_distance)) {
                if (mListener != null) {
                    mListener.onHangupClick();
                }
                StatRecorder.record("path_matrix_caller_show", "key_show_hangup_click", "1");
            } else {
                TLog.i("ycsss", "dis not ok");
            }
            // Every release counts as an attempt, even one too short to hang up.
            mTouchCount++;
            if (mTouchCount > 3) {
                ToastUtil.showMessageInCenter(getContext(), "挂断失败，请前往“设置”--“权限管理”中给触宝电话开启拨打电话权限", Toast.LENGTH_LONG);
                StatRecorder.recordEvent("path_matrix_caller_show", "new_hangup_click_more_3");
            }
            if (mTouchCount > 4) {
                Log.i("ycsss", "call dismiss caller show toast");
                StatRecorder.recordEvent("path_matrix_caller_show", "new_hangup_click_more_4");
                CallerEntry.dismissCallerShowToast();
            }
        }
    }

    public void startAnim() {
        // Moves the image up 20 dp and back; repeat count 3 in reverse mode gives four 150 ms
        // legs, about 600 ms, ending where it started.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -DimentionUtil.dp2px(20));
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setDuration(150);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setAnimationListener(new AnimationUtil.SimpleAnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // Restarts one second after each run ends, so the bounce keeps repeating.
                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        startAnim();
                    }
                }, 1000);
            }
        });
        mPickup.startAnimation(translateAnimation);
    }

    private int getTypeId(){
        return BuildInfoUtil.isVivo() ? 1 : (BuildInfoUtil.isHuawei() ? 0 : -1);
    }
}
