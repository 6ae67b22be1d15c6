/*
 * Draws an incoming-call slider: a hangup icon on the left, an accept icon on the right, and a
 * round handle in the middle that the user drags toward either side, with two rows of four
 * shrinking dots that pulse outward from the handle as a hint. The constructors build the icons
 * and handle in init, and renderAnimation must then be called once the view has been laid out,
 * because it turns measured positions into the zone bounds and dot paths. After that, onTouchEvent
 * classifies each x through getMoveState, moves or hides the handle, and on release calls the
 * listener and counts repeated taps. The dot animations loop through AnimationListener while
 * mDotActive stays true.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.mycallershow.CallStyleItemActivity;
import com.daltedex.module_callershow.mycallershow.util.CallStyleConstants;
import com.daltedex.module_callershow.util.BuildInfoUtil;

public class IncomingActionView extends RelativeLayout {
    /**
     * Stagger between the start of consecutive dots, so the four dots in a row start at 0, 400,
     * 800 and 1200 ms.
     */
    protected final static long ANIMATION_DELAY_UNIT_TIME = 400;
    protected final static long ANIMATION_DURATION = 1000;
    protected final static float ANIMATION_SCALE_BEGIN = 1f;
    protected final static float ANIMATION_SCALE_END = 0.4f;
    protected final static int ANIMATION_DOT_COUNT = 4;
    /**
     * Pixel tolerance past an icon's center that still counts as reaching that icon in
     * getMoveState.
     */
    protected final static int ACTION_DISTANCE = 10;
    // 不在任何范围内的状态
    protected final static int STATE_INVALID = 5;
    // 在挂断图标范围内的状态
    protected final static int STATE_HANGUP = 1;
    // 在中间移动范围内的状态
    protected final static int STATE_MOVE = 2;
    // 在中间移动范围内的状态，移动吸附到中心点
    protected final static int STATE_MOVE_2 = 3;
    // 在接听图标范围的状态
    protected final static int STATE_ACCEPT = 4;
    // 在压扁的图标向内侧偏移到位置
    protected final static int EXTRA_WIDTH = DimentionUtil.getDimen(R.dimen.dimen_10);
    protected WidgetClickListener mClickListener;
    public ImageView mHangupIv;
    public ImageView mAcceptIv;
    protected View mActionIv;
    protected boolean mActionBegin = false;
    /**
     * Zone of the latest touch point; getMoveState reads the previous value to decide whether a
     * touch outside the middle band may still count.
     */
    protected int mState = STATE_INVALID;
    protected int mHangupActionCount = 0;
    protected int mAcceptActionCount = 0;
    /**
     * center position
     */
    private int mHangupCenterPosition;
    private int mAcceptCenterPosition;
    /**
     * Resting x of the handle, captured in renderAnimation and restored on every ACTION_UP.
     */
    private int mActionX;
    private int mHangupWidth;
    private int mAllWidth;
    private int mActionWidthHalf;
    private int mLeftPosition;
    private int mRightPosition;
    private int mAcceptX;
    private int mDotLeftBeginPosition;
    private int mDotRightBeginPosition;
    private int mDotLeftEndPosition;
    private int mDotRightEndPosition;
    private View[] leftDotViews = new View[]{null, null, null, null};
    private View[] rightDotViews = new View[]{null, null, null, null};
    private AnimatorSet[] leftDotAnimations = new AnimatorSet[]{null, null, null, null};
    private AnimatorSet[] rightDotAnimations = new AnimatorSet[]{null, null, null, null};
    /**
     * Tri-state: null until the dots are first shown or hidden, then whether they are currently
     * shown, which lets changeDotState skip repeated calls.
     */
    private Boolean mDotActive = null;


    public IncomingActionView(Context context) {
        super(context);
        init(context);
    }

    public IncomingActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IncomingActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setWidgetClickListener(WidgetClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Both icons are pinned to the parent's edges and the handle is centered; the handle size
     * comes from a dimension resource and the icon images from the saved button style.
     */
    protected void init(Context context) {

        mHangupIv = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mHangupIv, layoutParams);

        mAcceptIv = new ImageView(context);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mAcceptIv, layoutParams);


        mActionIv = new View(context);
        mActionIv.setBackground(getResources().getDrawable(R.drawable.cs_call_action_bg));
        int size = DimentionUtil.getDimen(R.dimen.dimen_72);
        layoutParams = new LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mActionIv, layoutParams);

        inflateCallBtnStyle();
    }

    /**
     * The zone is recomputed before the action is handled, so the release logic sees where the
     * finger ended and not where it was dragged through; the method always returns true so that it
     * keeps receiving the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float currentX = event.getX();
        mState = getMoveState(currentX);
        // On release inside the accept or hangup zone the listener fires and a repeat counter
        // grows; any other release shows the handle again at its resting x and restarts the dot
        // hint.
        if (action == MotionEvent.ACTION_UP) {
            mActionBegin = false;
            mActionIv.setX(mActionX);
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
                mActionIv.setVisibility(View.VISIBLE);
                changeDotState(true);
            }

            mState = STATE_INVALID;
        }


        // A drag only counts when it starts or passes through the middle band; touches that begin
        // outside it stay invalid in getMoveState and never move the handle.
        if (action == MotionEvent.ACTION_DOWN && mState == STATE_MOVE) {
            mActionBegin = true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (!mActionBegin && mState == STATE_MOVE) {
                mActionBegin = true;
            }
            if (mActionBegin) {
                // In the middle zones the handle follows the finger, centered on it, and the dots
                // are hidden for the rest of the drag.
                if (mState == STATE_MOVE || mState == STATE_MOVE_2) {
                    changeDotState(false);
                    mActionIv.setX(currentX - mActionWidthHalf);
                    if (mActionIv.getVisibility() == View.GONE) {
                        mActionIv.setVisibility(View.VISIBLE);
                    }
                }
                // Once the finger reaches an icon zone, the handle snaps to that icon's center and
                // is hidden, so only the icon shows.
                if (mState == STATE_HANGUP) {
                    mActionIv.setX(mHangupCenterPosition - mActionWidthHalf);
                    mActionIv.setVisibility(View.GONE);
                }
                if (mState == STATE_ACCEPT) {
                    mActionIv.setX(mAcceptCenterPosition - mActionWidthHalf);
                    mActionIv.setVisibility(View.GONE);
                }
            }
        }

        // A release whose x falls within the left or right edge ranges is also counted toward the
        // repeat limits, whatever zone was reached.
        if (action == MotionEvent.ACTION_UP) {
            if (0 < currentX && currentX < mHangupWidth) {
                TLog.i("ycsss", "click hangup");
                specialJudgeForHangup();
            }
            if (mAcceptX < currentX && currentX < mAllWidth) {
                TLog.i("ycsss", "click accept");
                specialJudgeForAccept();
            }
        }

        return true;
    }

    /**
     * Picks the icon pair for the saved button style; when the saved call type is 2, entry 0 of
     * the shared arrays in CallStyleConstants is overwritten with another drawable pair, and this
     * also changes what later readers of those arrays see.
     */
    private void inflateCallBtnStyle() {
        int style = PrefUtil.getKeyInt(CallStyleItemActivity.CALL_BTN_TYPE, 0);
        int type = PrefUtil.getKeyInt(CallStyleItemActivity.CALL_TYPE, getTypeId());
        if (type == 2) {
            CallStyleConstants.accepts[0] = R.drawable.cs_jieting;
            CallStyleConstants.hungups[0] = R.drawable.cs_guaduan;
        } else {
            CallStyleConstants.accepts[0] = R.drawable.cs_accept_normal;
            CallStyleConstants.hungups[0] = R.drawable.cs_hangup_normal;
        }
        // A saved style index past the end of the arrays falls back to style 7.
        if (style >= CallStyleConstants.hungups.length) {
            style = 7;
        }
        mHangupIv.setImageResource(CallStyleConstants.hungups[style]);
        mAcceptIv.setImageResource(CallStyleConstants.accepts[style]);
    }

    /**
     * Clears the touch state and both repeat counters, so the six-release limit in the
     * specialJudge methods starts again from zero.
     */
    public void reset() {
        mState = STATE_INVALID;
        mActionBegin = false;
        mHangupActionCount = 0;
        mAcceptActionCount = 0;
    }

    /**
     * The sixth and each later counted release shows a permission hint and dismisses the caller
     * show; for example, counts 1 to 5 do nothing and count 6 triggers it.
     */
    protected void specialJudgeForHangup() {
        mHangupActionCount++;
        if (mHangupActionCount > 5) {
            ToastUtil.showMessageInCenter(getContext(), "挂断失败，请前往“设置”--“权限管理”中给示例拨号开启拨打电话权限", 1);
            StatRecorder.recordEvent("path_matrix_caller_show", "hangup_click_more_5");
            CallerEntry.dismissCallerShowToast();
        }
    }

    /**
     * Same threshold as for hangup, but with no message shown before the caller show is dismissed.
     */
    protected void specialJudgeForAccept() {
        mAcceptActionCount++;
        if (mAcceptActionCount > 5) {
            Log.i("ycsss", "call dismiss caller show toast");
            StatRecorder.recordEvent("path_matrix_caller_show", "accept_click_more_5");
            CallerEntry.dismissCallerShowToast();
        }
    }

    /**
     * Reads positions and widths from the laid-out children, so calling it before layout gives
     * zeros and collapses every zone.
     */
    public void renderAnimation() {
        float hangupIvX = mHangupIv.getX();
        float actionIvX = mActionIv.getX();
        float acceptIvX = mAcceptIv.getX();

        int hangupWidth = mHangupIv.getWidth();
        int actionIvWidth = mActionIv.getWidth();
        int acceptIvWidth = mAcceptIv.getWidth();
        int allWidth = getWidth();
        mActionX = (int) actionIvX;
        mAllWidth = getWidth();

        mHangupCenterPosition = (int) (hangupIvX + hangupWidth / 2);
        mHangupWidth = actionIvWidth;
        mAcceptCenterPosition = (int) (acceptIvX + acceptIvWidth / 2);
        mActionWidthHalf = actionIvWidth / 2;
        // The middle band runs from EXTRA_WIDTH inside the right edge of the hangup icon to
        // EXTRA_WIDTH inside the left edge of the accept icon; for example, a 100 px icon,
        // EXTRA_WIDTH 10 and a 1000 px view give a band of 90 to 910.
        mLeftPosition = hangupWidth - EXTRA_WIDTH;
        mRightPosition = (int) (allWidth - acceptIvWidth + EXTRA_WIDTH);
        mAcceptX = (int) acceptIvX;

        // Dot paths start just outside the handle, with the ring stroke added back so the dots
        // appear at its edge, and end EXTRA_WIDTH inside each icon.
        mDotLeftBeginPosition = mActionX - DimentionUtil.getDimen(R.dimen.cs_call_dot_size) +
                DimentionUtil.getDimen(R.dimen.cs_call_action_circle_stroke_size);
        mDotLeftEndPosition = hangupWidth - EXTRA_WIDTH;
        mDotRightBeginPosition = (int) (actionIvX + actionIvWidth -
                DimentionUtil.getDimen(R.dimen.cs_call_action_circle_stroke_size));
        mDotRightEndPosition = (int) (acceptIvX + EXTRA_WIDTH);

        inflateDotView();
        initAnimation();
        // Showing the dots is posted so that it runs after the dot views added just above have
        // been laid out.
        post(new Runnable() {
            @Override
            public void run() {
                changeDotState(true);
            }
        });
    }

    /**
     * Decides the zone for x. Inside the middle band the result is always STATE_MOVE. Outside it,
     * the previous state must be valid; then x up to 10 px right of the hangup center means
     * hangup, x down to 10 px left of the accept center means accept, and x between the centers
     * means STATE_MOVE_2. Example: with the hangup center at 60, x = 65 gives 5, which is at most
     * 10, so the result is hangup.
     */
    private int getMoveState(float currentX) {
        int state;
        if (mLeftPosition <= currentX && currentX <= mRightPosition) {
            state = STATE_MOVE;
        } else {
            if (mState == STATE_INVALID) {
                //invalid state
                return STATE_INVALID;
            }
            if (currentX - mHangupCenterPosition <= ACTION_DISTANCE) {
                state = STATE_HANGUP;
            } else if (mAcceptCenterPosition - currentX <= ACTION_DISTANCE) {
                state = STATE_ACCEPT;
            } else if (mHangupCenterPosition <= currentX && currentX <= mAcceptCenterPosition) {
                state = STATE_MOVE_2;
            } else {
                state = STATE_INVALID;
            }
        }
        return state;
    }

    /**
     * Returns early until inflateDotView has created the dots, so calls made before
     * renderAnimation do nothing.
     */
    private void changeDotState(boolean show) {
        if (mDotActive != null && mDotActive == show) {
            return;
        }
        if (leftDotViews[0] == null || rightDotViews[0] == null) {

            return;
        }
        if (show) {
            mDotActive = true;
            for (int i = 0; i < ANIMATION_DOT_COUNT; i++) {
                leftDotViews[i].setVisibility(VISIBLE);
                rightDotViews[i].setVisibility(VISIBLE);
            }
            callAnimation();
        } else {
            mDotActive = false;
            for (int i = 0; i < ANIMATION_DOT_COUNT; i++) {
                leftDotViews[i].setVisibility(GONE);
                rightDotViews[i].setVisibility(GONE);
            }
        }
    }

    /**
     * The null checks on entry 0 create each row of four dots once, so repeated renderAnimation
     * calls do not add more views.
     */
    private void inflateDotView() {
        Context context = getContext();
        if (rightDotViews[0] == null) {
            for (int i = 0; i < ANIMATION_DOT_COUNT; i++) {
                rightDotViews[i] = getDotView(context, mDotRightBeginPosition);
                addView(rightDotViews[i]);
            }
        }

        if (leftDotViews[0] == null) {
            for (int i = 0; i < ANIMATION_DOT_COUNT; i++) {
                leftDotViews[i] = getDotView(context, mDotLeftBeginPosition);
                addView(leftDotViews[i]);
            }
        }
    }

    /**
     * Each dot is vertically centered, and its x is set directly to its start position.
     */
    private View getDotView(Context context, int position) {
        View view = new View(context);
        view.setBackground(getResources().getDrawable(R.drawable.cs_call_animation_dot_bg));
        view.setX(position);
        int size = DimentionUtil.getDimen(R.dimen.cs_call_dot_size);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Builds new animator sets on each call; only the last right-row set has a listener, because
     * it finishes last and so marks the end of a whole cycle.
     */
    private void initAnimation() {
        for (int i = 0; i < ANIMATION_DOT_COUNT; i++) {
            AnimatorSet animatorSet = setAnimationForLeftDot(leftDotViews[i]);
            animatorSet.setStartDelay(ANIMATION_DELAY_UNIT_TIME * i);
            leftDotAnimations[i] = animatorSet;
        }

        for (int i = 0; i < ANIMATION_DOT_COUNT; i++) {
            AnimatorSet animatorSet = setAnimationForRightDot(rightDotViews[i]);
            animatorSet.setStartDelay(ANIMATION_DELAY_UNIT_TIME * i);
            if (i == ANIMATION_DOT_COUNT - 1) {
                animatorSet.addListener(new AnimationListener(animatorSet, i + ANIMATION_DOT_COUNT));
            }
            rightDotAnimations[i] = animatorSet;
        }
    }

    /**
     * Starts all eight sets at once; their start delays spread them out in time.
     */
    private void callAnimation() {
        for (int i = 0; i < ANIMATION_DOT_COUNT; i++) {
            leftDotAnimations[i].start();
            rightDotAnimations[i].start();
        }
    }

    /**
     * Each dot moves along translationX while shrinking from full size to 40% over 1000 ms.
     */
    private AnimatorSet setAnimationForLeftDot(View view) {
        ObjectAnimator translateX = ObjectAnimator.ofFloat(view, "translationX", mDotRightBeginPosition, mDotRightEndPosition);
        ObjectAnimator scaleXn = ObjectAnimator.ofFloat(view, "scaleX", ANIMATION_SCALE_BEGIN, ANIMATION_SCALE_END);
        ObjectAnimator scaleYn = ObjectAnimator.ofFloat(view, "scaleY", ANIMATION_SCALE_BEGIN, ANIMATION_SCALE_END);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIMATION_DURATION);
        set.playTogether(translateX, scaleXn, scaleYn);
        return set;
    }

    private AnimatorSet setAnimationForRightDot(View view) {
        ObjectAnimator translateX = ObjectAnimator.ofFloat(view, "translationX", mDotLeftBeginPosition, mDotLeftEndPosition);
        ObjectAnimator scaleXn = ObjectAnimator.ofFloat(view, "scaleX", ANIMATION_SCALE_BEGIN, ANIMATION_SCALE_END);
        ObjectAnimator scaleYn = ObjectAnimator.ofFloat(view, "scaleY", ANIMATION_SCALE_BEGIN, ANIMATION_SCALE_END);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(ANIMATION_DURATION);
        set.playTogether(translateX, scaleXn, scaleYn);
        return set;
    }

    /**
     * Default call type when none is saved: 1 and 0 for the two device brands checked, and -1 for
     * all others.
     */
    private int getTypeId() {
        if (BuildInfoUtil.isVivo()) {
            return 1;
        }
        if (BuildInfoUtil.isHuawei()) {
            return 0;
        }
        return -1;
    }

    /**
     * Restarts the dot cycle after the last dot ends, while the dots remain active. For example,
     * the last set ends at 1200 + 1000 = 2200 ms, and the next cycle starts 600 ms later, at 2800
     * ms.
     */
    private class AnimationListener extends AnimationUtil.SimpleAnimatorListener {

        private AnimatorSet as;
        private int index;

        AnimationListener(AnimatorSet animatorSet, int i) {
            super();
            as = animatorSet;
            index = i;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (mDotActive != null && mDotActive) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callAnimation();
                    }
                }, ANIMATION_DELAY_UNIT_TIME * 3 / 2);

            }
        }
    }
}
