/*
 * Draws a vertical slide-to-answer control: a hangup icon pinned to the top, an accept icon pinned
 * to the bottom and a round knob in the middle, with two columns of four animated dots running
 * from the knob towards each icon. renderAnimation reads the children's positions, so it must run
 * after layout; it stores the geometry that onTouchEvent and getMoveState use, creates the dot
 * views and starts the dot loop. onTouchEvent drags the knob with the finger and, on release
 * inside the hangup or accept zone, records a stat and calls the click listener if one is set. The
 * icon drawables come from preferences read at construction.
 */
package com.daltedex.module_callershow.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.mycallershow.CallStyleItemActivity;
import com.daltedex.module_callershow.mycallershow.util.CallStyleConstants;
import com.daltedex.module_callershow.util.BuildInfoUtil;

public class IncomingActionVerticalView extends IncomingActionView {
    private int mAllHeight;

    private int mAcceptCenterPosition;
    private int mHangupCenterPosition;

    private int mHangupHeight;
    private int mActionHeightHalf;

    private int mTopPosition;
    private int mBottomPosition;

    private int mActionY;
    private int mAcceptY;

    private int mDotTopBeginPosition;
    private int mDotTopEndPosition;

    private int mDotBottomBeginPosition;
    private int mDotBottomEndPosition;

    /**
     * Four dots per column, shown, hidden and animated together by changeDotState and
     * callAnimation.
     */
    private View[] topDotViews = new View[]{null, null, null, null};
    private View[] bottomDotViews = new View[]{null, null, null, null};

    private AnimatorSet[] topDotAnimators = new AnimatorSet[]{null, null, null, null};
    private AnimatorSet[] bottomDotAnimators = new AnimatorSet[]{null, null, null, null};
    /**
     * Null until the dots are first shown or hidden, so the first changeDotState call is never
     * skipped as a repeat; it also gates the animation loop in AnimationListener.
     */
    private Boolean mDotActive = null;

    public IncomingActionVerticalView(Context context) {
        super(context);
        initSelf(context);
    }

    public IncomingActionVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelf(context);
    }

    public IncomingActionVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf(context);
    }

    /**
     * Left empty so the views are built by initSelf, which each constructor calls after super
     * returns.
     */
    @Override
    protected void init(Context context) {
    }

    private void initSelf(Context context) {
        mHangupIv = new ImageView(context);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mHangupIv, rlParams);

        mAcceptIv = new ImageView(context);
        rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(mAcceptIv, rlParams);

        mActionIv = new View(context);
        mActionIv.setBackground(getResources().getDrawable(R.drawable.cs_call_action_bg));
        int size = DimentionUtil.getDimen(R.dimen.dimen_72);
        rlParams = new RelativeLayout.LayoutParams(size, size);
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Runs after mHangupIv and mAcceptIv exist, because it sets their images.
        inflateCallBtnStyle();
        addView(mActionIv, rlParams);
    }

    // Move states: 1 = hangup, 2 = on the action button, 3 = between, 4 = accept, 5 = none
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();

        // getMoveState reads the previous mState, so a gesture that starts outside the knob band
        // stays invalid until the finger enters that band.
        mState = getMoveState(y);

        if (action == MotionEvent.ACTION_UP) {
            mActionBegin = false;

            // Sends the knob back to the resting Y stored by renderAnimation, whatever the release
            // zone.
            mActionIv.setY(mActionY);

            if (mState == STATE_ACCEPT) {
                if (mClickListener != null) {
                    StatRecorder.record("path_matrix_caller_show", "key_show_answer_click", "1");
                    mClickListener.onPickupClick();
                }
                specialJudgeForAccept();
            } else if (mState == STATE_HANGUP) {
                if (mClickListener != null) {
                    StatRecorder.record("path_matrix_caller_show", "key_show_hangup_click", "1");
                    mClickListener.onHangupClick();
                }
                specialJudgeForHangup();
            } else {
                mActionIv.setVisibility(VISIBLE);
                changeDotState(true);
            }
            // Reset so the next gesture must begin inside the knob band again.
            mState = STATE_INVALID;
        }

        if (action == MotionEvent.ACTION_DOWN && mState == STATE_MOVE) {
            mActionBegin = true;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            if (!mActionBegin && mState == STATE_MOVE) {
                mActionBegin = true;
            }

            if (mActionBegin) {
                if (mState == STATE_MOVE || mState == STATE_MOVE_2) {
                    changeDotState(false);
                    // Centres the knob on the finger by subtracting half its height.
                    mActionIv.setY(y - mActionHeightHalf);
                    if (mActionIv.getVisibility() == GONE) {
                        mActionIv.setVisibility(VISIBLE);
                    }
                }
                // Inside a target zone the knob snaps to that icon's centre and is hidden, leaving
                // the icon alone on screen.
                if (mState == STATE_HANGUP) {
                    mActionIv.setY(mHangupCenterPosition - mActionHeightHalf);
                    mActionIv.setVisibility(GONE);
                }
                if (mState == STATE_ACCEPT) {
                    mActionIv.setY(mAcceptCenterPosition - mActionHeightHalf);
                    mActionIv.setVisibility(GONE);
                }
            }
        }

        if (action == MotionEvent.ACTION_UP) {

            // A second check on release: a lift inside the top strip, whose height is the knob's
            // height, or below the top of the accept icon also calls the matching special handler,
            // even without a drag.
            if (0 < y && y < mHangupHeight) {
                TLog.i("ycsss", "click hangup");
                specialJudgeForHangup();
            }

            if (mAcceptY < y && y < mAllHeight) {
                TLog.i("ycsss", "click accept");
                specialJudgeForAccept();
            }
        }

        return true;
    }

    private void inflateCallBtnStyle() {
        int typeId = PrefUtil.getKeyInt(CallStyleItemActivity.CALL_BTN_TYPE, 0);
        int chooseType = PrefUtil.getKeyInt(CallStyleItemActivity.CALL_TYPE, getTypeId());
        // When CALL_TYPE is 2, slot 0 of the shared style arrays is overwritten with the alternate
        // pair, otherwise with the normal pair; the default CALL_TYPE depends on getTypeId.
        if (chooseType == 2) {
            CallStyleConstants.accepts[0] = R.drawable.cs_jieting;
            CallStyleConstants.hungups[0] = R.drawable.cs_guaduan;
        } else {
            CallStyleConstants.accepts[0] = R.drawable.cs_accept_normal;
            CallStyleConstants.hungups[0] = R.drawable.cs_hangup_normal;

        }

        // A stored index past the end of the arrays falls back to 7.
        if (typeId >= CallStyleConstants.hungups.length) {
            typeId = 7;
        }
        mHangupIv.setImageResource(CallStyleConstants.hungups[typeId]);
        mAcceptIv.setImageResource(CallStyleConstants.accepts[typeId]);
    }

    private int getMoveState(float y) {
        // The knob band runs from just below the hangup icon to just above the accept icon,
        // widened by EXTRA_WIDTH on each side.
        if (mTopPosition <= y && y <= mBottomPosition) return STATE_MOVE;
        if (mState == STATE_INVALID) {
            return STATE_INVALID;
        }
        // Checked before accept, so any y above the hangup centre, or up to ACTION_DISTANCE below
        // it, counts as hangup.
        if (y - mHangupCenterPosition <= ACTION_DISTANCE) {
            return STATE_HANGUP;
        }

        if (mAcceptCenterPosition - y <= ACTION_DISTANCE) {
            return STATE_ACCEPT;
        }

        // Between the two centres but outside the knob band and both action distances, the knob
        // can still be dragged.
        if (mHangupCenterPosition <= y && y <= mAcceptCenterPosition) {
            return STATE_MOVE_2;
        }

        return STATE_INVALID;
    }

    @Override
    public void renderAnimation() {
        Log.i("ycsss", "renderAnimation in");
        float hangupY = mHangupIv.getY();
        float actionY = mActionIv.getY();
        float acceptY = mAcceptIv.getY();

        int hangupHeight = mHangupIv.getHeight();
        int actionHeight = mActionIv.getHeight();
        int acceptHeight = mAcceptIv.getHeight();

        TLog.i("ycsss", "%s %s %s", hangupY, actionY, acceptY);
        TLog.i("ycsss", "%s %s %s", hangupHeight, actionHeight, acceptHeight);
        TLog.i("ycsss", "%s", getHeight());


        // Worked example: hangup at y 0 with height 100 and accept at y 500 with height 100 in a
        // 600-high view give centres 50 and 550, a band from 100 - EXTRA_WIDTH to 500 +
        // EXTRA_WIDTH, and mAcceptY 500.
        mActionY = (int) actionY;

        mAllHeight = getHeight();
        mHangupCenterPosition = (int) (hangupY + hangupHeight / 2);
        mHangupHeight = actionHeight;
        mAcceptCenterPosition = (int) (acceptY + acceptHeight / 2);
        mActionHeightHalf = actionHeight / 2;
        mTopPosition = hangupHeight - EXTRA_WIDTH;
        mBottomPosition = mAllHeight - acceptHeight + EXTRA_WIDTH;

        mAcceptY = (int) acceptY;

        // Top dots start just above the knob, overlapping it by the stroke width, and travel up to
        // two EXTRA_WIDTH short of the hangup icon's bottom; bottom dots start at the knob's lower
        // edge and travel down to EXTRA_WIDTH inside the accept icon.
        mDotTopBeginPosition = mActionY - DimentionUtil.getDimen(R.dimen.cs_call_dot_size) + DimentionUtil.getDimen(R.dimen.cs_call_action_circle_stroke_size);
        mDotTopEndPosition = hangupHeight - EXTRA_WIDTH - EXTRA_WIDTH;
        mDotBottomBeginPosition = (int) (actionY + actionHeight - DimentionUtil.getDimen(R.dimen.cs_call_action_circle_stroke_size));
        mDotBottomEndPosition = (int) (acceptY + EXTRA_WIDTH);

        // Dot views are created only once, but new animators are built on every call, using the
        // freshly computed positions.
        inflateDotView();


        initAnimation();

        // Posted so the dots are shown on a later pass of the message queue, after the views just
        // added have been attached.
        post(new Runnable() {
            @Override
            public void run() {
                changeDotState(true);
            }
        });
    }

    private void changeDotState(boolean visible) {
        // Skips repeats so the animators are not restarted on every move event.
        if (mDotActive != null && mDotActive == visible) return;
        // Before renderAnimation has created the dots, there is nothing to show or hide.
        if (topDotViews[0] == null || bottomDotViews[0] == null) return;
        if (visible) {
            mDotActive = true;
            for (int i = 0; i < 4; i++) {
                topDotViews[i].setVisibility(VISIBLE);
                bottomDotViews[i].setVisibility(VISIBLE);
            }
            // Hiding does not cancel running animators; the current cycle finishes and
            // AnimationListener then stops the loop.
            callAnimation();
        } else {
            mDotActive = false;
            for (int i = 0; i < 4; i++) {
                topDotViews[i].setVisibility(GONE);
                bottomDotViews[i].setVisibility(GONE);
            }
        }
    }

    private void inflateDotView() {
        Context context = getContext();
        // Index 0 stands for the whole column, because each column is filled in a single loop.
        if (bottomDotViews[0] == null) {
            for (int i = 0; i < 4; i++) {
                bottomDotViews[i] = getDotView(context, mDotBottomBeginPosition);
                addView(bottomDotViews[i]);
            }
        }
        if (topDotViews[0] == null) {
            for (int i = 0; i < 4; i++) {
                topDotViews[i] = getDotView(context, mDotTopBeginPosition);
                addView(topDotViews[i]);
            }
        }
    }

    private View getDotView(Context context, int position) {
        View dotView = new View(context);
        dotView.setBackground(getResources().getDrawable(R.drawable.cs_call_animation_dot_bg));
        // Dots start at their begin position; the animators then move them through translation.
        dotView.setY((float) position);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(DimentionUtil.getDimen(R.dimen.cs_call_dot_size), DimentionUtil.getDimen(R.dimen.cs_call_dot_size));
        rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dotView.setLayoutParams(rlParams);
        return dotView;
    }

    private void initAnimation() {
        for (int i = 0; i < 4; i++) {
            AnimatorSet set = setAnimationForTopDot(topDotViews[i]);
            // Delays of 0, 400, 800 and 1200 ms with a 1000 ms duration make the dots trail one
            // another along the column.
            set.setStartDelay(i * 400L);
            topDotAnimators[i] = set;
        }
        for (int i = 0; i < 4; i++) {
            AnimatorSet set = setAnimationForBottomDot(bottomDotViews[i]);
            set.setStartDelay(i * 400L);
            if (i == 3) {
                // Only the last bottom dot drives the loop: it ends 2200 ms after the start, and
                // the restart comes 600 ms later, so one cycle takes 2800 ms.
                set.addListener(new AnimationListener(set, 4 + i));
            }
            bottomDotAnimators[i] = set;
        }
    }

    private class AnimationListener extends AnimationUtil.SimpleAnimatorListener {
        private AnimatorSet animatorSet;
        private int index;

        AnimationListener(AnimatorSet animatorSet, int index) {
            this.animatorSet = animatorSet;
            this.index = index;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The loop repeats only while the dots are marked visible.
            if (mDotActive == null || !mDotActive) return;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    callAnimation();
                }
            }, 600);

        }
    }

    /**
     * Starts all eight animators at once; their start delays supply the stagger.
     */
    private void callAnimation() {
        for (int i = 0; i < 4; i++) {
            topDotAnimators[i].start();
            bottomDotAnimators[i].start();
        }
    }

    private AnimatorSet setAnimationForBottomDot(View dotView) {
        // Moves the dot from the knob's lower edge towards the accept icon while shrinking it to
        // 40 percent.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(dotView,
                View.TRANSLATION_Y, mDotBottomBeginPosition, mDotBottomEndPosition);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(dotView,
                View.SCALE_X, 1f, 0.4f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(dotView,
                View.SCALE_Y, 1f, 0.4f);
        AnimatorSet aniSet = new AnimatorSet();
        aniSet.setDuration(1000);
        aniSet.playTogether(translationY, scaleX, scaleY);
        return aniSet;
    }

    private AnimatorSet setAnimationForTopDot(View dotView) {
        // The mirror of the bottom animation, moving the dot from just above the knob towards the
        // hangup icon.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(dotView,
                View.TRANSLATION_Y, mDotTopBeginPosition, mDotTopEndPosition);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(dotView,
                View.SCALE_X, 1f, 0.4f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(dotView,
                View.SCALE_Y, 1f, 0.4f);
        AnimatorSet aniSet = new AnimatorSet();
        aniSet.setDuration(1000);
        aniSet.playTogether(translationY, scaleX, scaleY);
        return aniSet;
    }

    // 1 for vivo, 0 for Huawei, -1 otherwise
    private int getTypeId() {
        // The result is only the default for CALL_TYPE; a value stored in preferences takes
        // precedence.
        if (BuildInfoUtil.isVivo()) {
            return 1;
        }
        if (BuildInfoUtil.isHuawei()) {
            return 0;
        }
        return -1;
    }
}
