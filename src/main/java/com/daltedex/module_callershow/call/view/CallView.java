/*
 * Hosts the call screen: a header, the in-call control panel, a number panel and the incoming-call
 * buttons, and routes their input to DefaultCallManager. onCreate must run first since it inflates
 * the children; setCallId then binds a call, registers a CallStateListener under its id and pushes
 * the id and number into the children. Each state change reaches onCallStateChaned, which forwards
 * it to the header and control panel and then shows the incoming buttons, the hangup image or the
 * panel as the state needs. The bottom buttons are built in code from a stored style type, with a
 * build-based default.
 */
package com.daltedex.module_callershow.call.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.call.DefaultCallManager;
import com.daltedex.module_callershow.call.ICallViewInterface;
import com.daltedex.module_callershow.call.IDefaultCallInterface;
import com.daltedex.module_callershow.call.RecorderManager;
import com.daltedex.module_callershow.call.animation.AnimationController;
import com.daltedex.module_callershow.mycallershow.CallStyleItemActivity;
import com.daltedex.module_callershow.util.BuildInfoUtil;
import com.daltedex.module_callershow.widget.IncomingActionVerticalView;
import com.daltedex.module_callershow.widget.IncomingActionView;
import com.daltedex.module_callershow.widget.WidgetClickListener;

public class CallView extends RelativeLayout implements View.OnClickListener {

    private CallHeaderView mCallHeaderView;

    private CallSubView mCallSubView;

    private CallSubNumView mCallSubNumView;

    private String mNumber;

    private String mCallId;

    private Activity mActivity;

    private RecorderManager mRecordManager;

    private ICallViewInterface mCallViewListener;

    private CallStateListener mCallStateListener;

    private ImageView mHandUpImage;

    private ImageView mDialView;

    /**
     * mHangup and mPickup are created only for the separate-button style and mActionView only for
     * the two combined styles; the others stay null, hence the null checks wherever they are used.
     */
    HangupImageView mHangup;

    AcceptImageView mPickup;

    IncomingActionView mActionView;

    /**
     * Makes startAnim run once per init.
     */
    boolean mAnimationStarted;

    public CallView(Context context) {
        super(context);
    }

    public CallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must precede setCallId, which uses the header view found in init.
     */
    public void onCreate(Activity activity) {
        mActivity = activity;
        init();
    }

    private void init() {
        setBackground(getResources().getDrawable(R.drawable.cs_call_bg));
        inflate(getContext(), R.layout.cs_call_view, this);
        mCallSubView = findViewById(R.id.call_sub_view);
        mCallSubNumView = findViewById(R.id.call_sub_num_view);
        // Passes whatever id is set so far; setCallId updates the number view again when a call is
        // bound.
        mCallSubNumView.setCallId(mCallId);
        mHandUpImage = findViewById(R.id.hangup_image);
        mHandUpImage.setOnClickListener(this);
        mDialView = findViewById(R.id.dial_view);
        mDialView.setOnClickListener(this);
        mCallSubView.init(mActivity);
        // A bohao tap swaps the control panel for the number panel, shows dial_view to close it
        // and hides the header; onClick undoes all three. mCallHeaderView is found only below,
        // which works because the callback runs on a later click.
        mCallSubView.setCallback(new CallSubView.Callback() {
            @Override
            public void boHao(boolean showBohao) {
                AnimationController.open(mCallSubView, mCallSubNumView);
                mDialView.setVisibility(VISIBLE);
                mCallHeaderView.setVisibility(GONE);
            }
        });
        mCallHeaderView = findViewById(R.id.call_head_view);
        // Bottom buttons are built before listeners are wired, so only the views made for the
        // chosen style get clickListener.
        inflateBottomView(getContext());
        if (mActionView != null) {
            mActionView.setWidgetClickListener(clickListener);
            mActionView.reset();
        }
        if (mHangup != null) {
            mHangup.setListener(clickListener);
        }
        if (mPickup != null) {
            mPickup.setListener(clickListener);
        }
        mAnimationStarted = false;
    }

    private void initView() {
        mCallSubView.bindCallInfo(mCallId, mNumber);
        mCallHeaderView.bindPhoneNumber(mNumber, mCallId);
    }

    /**
     * Same id again is a no-op; otherwise the listener is unregistered under the old id before
     * mCallId changes, since registration is keyed by id.
     */
    public void setCallId(String callId) {
        if(TextUtils.equals(callId, mCallId)){
            return;
        }
        if (mCallStateListener != null) {
            DefaultCallManager.getInst().unregisterCallStateListener(mCallId, mCallStateListener);
        }
        mCallHeaderView.unBind();
        mCallId = callId;
        if (mCallSubNumView != null) {
            mCallSubNumView.setCallId(mCallId);
        }
        // initView then rebinds the control panel, which stops any recording of the previous call,
        // and the header.
        mNumber = DefaultCallManager.getInst().getNumberFromCallId(mCallId);
        initView();
        mCallStateListener = new CallStateListener();
        DefaultCallManager.getInst().registerCallStateListener(mCallId, mCallStateListener);
        // Takes the newly bound call off hold.
        DefaultCallManager.getInst().hold(callId, false);
    }

    public void setCallViewListener(ICallViewInterface callViewListener) {
        this.mCallViewListener = callViewListener;
    }

    /**
     * Releases the header binding and the listener registered under the current id.
     */
    public void onDestroy() {
        mCallHeaderView.unBind();
        DefaultCallManager.getInst().unregisterCallStateListener(mCallId, mCallStateListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hangup_image) {
            DefaultCallManager.getInst().disconnect(mCallId);
        } else if (id == R.id.dial_view) {
            AnimationController.close(mCallSubView, mCallSubNumView);
            mCallHeaderView.setVisibility(VISIBLE);
            mDialView.setVisibility(GONE);
        }
    }

    /**
     * Shared by the combined action view and the separate buttons; both act on whatever call id is
     * current when tapped.
     */
    private WidgetClickListener clickListener = new WidgetClickListener() {
        @Override
        public void onHangupClick() {
            DefaultCallManager.getInst().disconnect(mCallId);
        }

        @Override
        public void onPickupClick() {
            DefaultCallManager.getInst().answer(mCallId);
        }
    };

    /**
     * Pickup animates now and hangup 500 ms later, so the two are staggered; with a combined style
     * the flag is still set but nothing animates.
     */
    private void startAnim() {
        if(mAnimationStarted){
            return;
        }
        mAnimationStarted = true;
        if(mPickup == null || mHangup == null){
            return;
        }
        mPickup.startAnim();
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mHangup.startAnim();
            }
        }, 500);
    }


    private class CallStateListener implements IDefaultCallInterface {

        @Override
        public void onCallStateChaned(int state) {
            // Children refresh first, so the visibility set below wins over theirs.
            mCallHeaderView.refreshState(state);
            mCallSubView.refreshState(state);
            switch (state) {
                case 10:
                    break;

                case 1:
                    setAcceptVisible(false);
                    setHangupVisible(false);
                    setActionViewVisible(false);
                    mHandUpImage.setVisibility(VISIBLE);
                    StatRecorder.record("path_matrix_caller_show", "key_default_page_outgoing", "1");
                    break;

                case 2:
                    setAcceptVisible(true);
                    setHangupVisible(true);
                    setActionViewVisible(true);
                    startAnim();
                    // Overrides the control panel's own refreshState, which had just made it
                    // visible for state 2.
                    mCallSubView.setVisibility(GONE);
                    StatRecorder.record("path_matrix_caller_show", "key_default_page_incoming", "1");
                    break;

                case 3:
                    break;

                case 4:
                    setAcceptVisible(false);
                    setHangupVisible(false);
                    setActionViewVisible(false);
                    mHandUpImage.setVisibility(VISIBLE);
                    // Hides every incoming control and brings back the hangup image and the
                    // control panel.
                    mCallSubView.setVisibility(VISIBLE);
                    break;

                case 7:
                    // Finishing is left to the listener, if one is set.
                    if (mCallViewListener != null) {
                        mCallViewListener.checkToFinish();
                    }
                    break;
            }
        }
    }

    private void setActionViewVisible(boolean b) {
        if (mActionView != null) {
            mActionView.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    private void setAcceptVisible(boolean b) {
        if (mPickup != null) {
            mPickup.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    private void setHangupVisible(boolean b) {
        if (mHangup != null) {
            mHangup.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stored CALL_TYPE wins, with getTypeId as default: 1 adds a narrow, tall vertical action view
     * centred at the bottom, 0 a full-width action view with side margins, and any other value two
     * separate buttons, hangup on the left and pickup on the right.
     */
    private void inflateBottomView(Context context) {
        int typeId = PrefUtil.getKeyInt(CallStyleItemActivity.CALL_TYPE, getTypeId());
        if (typeId == 1) {
            mActionView = new IncomingActionVerticalView(context);
            int buttonWidth = DimentionUtil.getDimen(R.dimen.dimen_80);
            int actionViewHeight = DimentionUtil.getDimen(R.dimen.dimen_320);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, actionViewHeight);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = DimentionUtil.getDimen(R.dimen.cs_pickup_hangup_vertical_margin_bottom);
            addView(mActionView, params);
            // Posted so renderAnimation runs on a later UI-thread pass, after addView has
            // returned.
            mActionView.post(new Runnable() {
                @Override
                public void run() {
                    mActionView.renderAnimation();
                }
            });
            // Starts hidden; state 2 shows it.
            setActionViewVisible(false);
        } else if (typeId == 0) {
            mActionView = new IncomingActionView(context);
            int height = DimentionUtil.getDimen(R.dimen.dimen_80);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.rightMargin = params.leftMargin = DimentionUtil.getDimen(R.dimen.dimen_30);
            params.bottomMargin = DimentionUtil.getDimen(R.dimen.cs_pickup_hangup_margin_bottom);
            addView(mActionView, params);
            mActionView.post(new Runnable() {
                @Override
                public void run() {
                    mActionView.renderAnimation();
                }
            });
            setActionViewVisible(false);
        } else {
            // Each button sits three horizontal margins in from its side edge.
            int horizontalMargin = DimentionUtil.getDimen(R.dimen.cs_pickup_hangup_margin_horizontal) * 3;
            int bottomMargin = DimentionUtil.getDimen(R.dimen.cs_pickup_hangup_margin_bottom);
            int size = DimentionUtil.getDimen(R.dimen.cs_pickup_hangup_size);
            mHangup = new HangupImageView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.leftMargin = horizontalMargin;
            params.bottomMargin = bottomMargin;
            addView(mHangup, params);

            mPickup = new AcceptImageView(context);
            params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = horizontalMargin;
            params.bottomMargin = bottomMargin;
            addView(mPickup, params);
        }
    }

    private boolean useVerticalView(){
        return BuildInfoUtil.isVivo();
    }

    private boolean useHorizontalView(){
        return BuildInfoUtil.isHuawei();
    }

    /**
     * Default style: 1 when isVivo, otherwise 0 when isHuawei, otherwise -1 for separate buttons.
     */
    private int getTypeId(){
        return useVerticalView() ? 1 : (useHorizontalView() ? 0 : -1);
    }
}
