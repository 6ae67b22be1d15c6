/*
 * Shows one pickup image centred in a horizontal row and turns touches on it into an answer
 * callback on the registered WidgetClickListener, plus stat records. A remote experiment value
 * picks between two touch models, and it is read again on every event. The old model answers on
 * the first touch event and returns false. The new model needs a press and release whose travel
 * reaches a dimension threshold. Both models count events and, past a limit, ask CallerEntry to
 * dismiss the caller-show toast. setListener resets the per-call state, and startAnim bounces the
 * image on a repeating schedule.
 */
package com.daltedex.module_callershow.call.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.incomingcall.CallerShowUtil;
import com.daltedex.module_callershow.mycallershow.CallStyleItemActivity;
import com.daltedex.module_callershow.mycallershow.util.CallStyleConstants;
import com.daltedex.module_callershow.util.BuildInfoUtil;
import com.daltedex.module_callershow.widget.WidgetClickListener;

public class AcceptImageView extends LinearLayout {

    public AppCompatImageView mPickup;
    /**
     * Latch for the old model, so onPickupClick fires at most once until setListener clears it.
     */
    private boolean mDone = false;

    private WidgetClickListener mListener;


    public AcceptImageView(Context context) {
        super(context);
        init(context);
    }

    public AcceptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AcceptImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        mPickup = new AppCompatImageView(context);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        inflateCallBtnStyle();
        addView(mPickup,layoutParams);
    }

    private int mTouchCount = 0;

    /**
     * Picks the button art from the shared accepts array, using the index saved under
     * CALL_BTN_TYPE (default 0).
     */
    private void inflateCallBtnStyle() {
        int type = PrefUtil.getKeyInt(CallStyleItemActivity.CALL_BTN_TYPE, 0);
        // Slot 0 of the static array is rewritten on every inflate, so index 0 always maps to this
        // module's drawable.
        CallStyleConstants.accepts[0] = R.drawable.cs_jieting;
        // An index at or past the array end falls back to index 7; e.g. a stored 12 with a shorter
        // array shows accepts[7].
        if ((type >= CallStyleConstants.accepts.length)) {
            type = 7;
        }
        mPickup.setImageResource(CallStyleConstants.accepts[type]);
    }

    /**
     * Clears the latch, the counter and the press coordinates so a new listener starts from a
     * fresh gesture state.
     */
    public void setListener(WidgetClickListener listener) {
        mListener = listener;
        mDone = false;
        mTouchCount = 0;
        x1 = 0;
        y1 = 0;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public final static String EXPERIMENT_PICKUP_HANGUP_NEW_MODEL = "exp_cs_pickup_hangup_new_model";
    public final static String VALUE_SHOW = "show";

    private float x1;
    private float y1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The experiment result is read on every event, so a change takes effect from the next
        // event.
        boolean isNewLogic = VALUE_SHOW.equalsIgnoreCase(BaseUtil.getExperimentResult(EXPERIMENT_PICKUP_HANGUP_NEW_MODEL));
        if (isNewLogic) {
            doNewLogic(event);
            // Returning true keeps the rest of the gesture, including ACTION_UP, coming to this
            // view.
            return true;
        }

        if (!mDone) {
            mDone = true;

            if (mListener != null) {
                mListener.onPickupClick();
            }

            StatRecorder.record("path_matrix_caller_show", "key_show_answer_click", "1");
        }

        mTouchCount++;
        // From the fourth counted event on, every further event dismisses the toast again.
        if(mTouchCount > 3){
            Log.i("ycsss", "call dismiss caller show toast");
            StatRecorder.recordEvent("path_matrix_caller_show", "accept_click_more_3");
            CallerEntry.dismissCallerShowToast();
        }
        // Returning false declines the gesture, so Android stops sending its later events and each
        // counted event is typically a fresh ACTION_DOWN.
        return false;
    }

    private void doNewLogic(MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // The press position is kept in fields because the release arrives in a separate call.
            x1 = event.getX();
            y1 = event.getY();
        }

        if (action == MotionEvent.ACTION_UP) {

            float x2 = event.getX();
            float y2 = event.getY();

            //判断滑动距离是否符合要求
            double dis = CallerShowUtil.calDis(x1, y1, x2, y2);
            float threshold = DimentionUtil.getDimen(R.dimen.cs_pickup_move_valid_distance);
            // The press-to-release distance is compared with the dimension resource; shorter
            // travel only logs and does not answer.
            if(dis>= threshold) {
                if (mListener != null) {
                    mListener.onPickupClick();
                }

                StatRecorder.record("path_matrix_caller_show", "key_show_answer_click", "1");
            } else {
                TLog.i("ycsss", "dis not ok");
            }

            // Only releases are counted here, whether or not they answered; from the fifth release
            // on, each one dismisses the toast.
            mTouchCount++;
            if (mTouchCount > 4) {
                Log.i("ycsss", "call dismiss caller show toast");
                StatRecorder.recordEvent("path_matrix_caller_show", "new_accept_click_more_4");
                CallerEntry.dismissCallerShowToast();
            }
        }
    }

    /**
     * Moves the image up by 20 dp and back at 150 ms per leg. A repeat count of 3 with REVERSE
     * gives four legs, about 600 ms. The listener then schedules the next run 1000 ms later, so
     * the bounce keeps recurring, and nothing in this class stops it.
     */
    public void startAnim() {
        TranslateAnimation translationAni = new TranslateAnimation(0, 0, 0, -DimentionUtil.dp2px(20));
        translationAni.setInterpolator(new AccelerateDecelerateInterpolator());
        translationAni.setDuration(150);
        translationAni.setRepeatCount(3);
        translationAni.setRepeatMode(Animation.REVERSE);
        translationAni.setAnimationListener(new AnimationUtil.SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);

                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        startAnim();
                    }
                }, 1000);
            }
        });
        mPickup.startAnimation(translationAni);
    }

    private int getTypeId() {
        if (BuildInfoUtil.isVivo()) {
            return 1;
        } else if (BuildInfoUtil.isHuawei()) {
            return 0;
        }
        return -1;
    }
}
