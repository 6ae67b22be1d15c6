/*
 * Shows a panel of in-call controls and turns each click into a DefaultCallManager action or a
 * local toggle. The host must call init with the activity and then bindCallInfo before any
 * recording, hold or state refresh runs, because those paths read the activity, the call id and
 * the recorder that bindCallInfo creates. Mute and speaker state are read back from the shared
 * DefaultCallManager singleton, while hold and the bohao toggle live in fields of this view.
 * refreshState, fed with call-state codes, shows or hides the panel, enables or disables rows and
 * stops recording on state 7.
 */
package com.daltedex.module_callershow.call.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.call.DefaultCallManager;
import com.daltedex.module_callershow.call.RecorderManager;
import com.daltedex.permission.checker.PermissionListener;
import com.daltedex.permission.checker.PermissionUtil;

import java.util.List;

/**
 * Registers itself as click listener for all six rows, so onClick dispatches purely by view id.
 */
public class CallSubView extends LinearLayout implements View.OnClickListener {

    private LinearLayout mJingYinView;

    private LinearLayout mBoHaoView;

    private LinearLayout mMianTiView;

    private LinearLayout mAddCallView;

    private LinearLayout mBaoChiView;

    private LinearLayout mLuYinView;

    /**
     * Flipped on each bohao click and handed to the callback; it starts false, so the first click
     * reports true.
     */
    private boolean mBoHaoViewSelect;

    /**
     * Local hold flag that decides which way the next baochi click goes; refreshState states 3 and
     * 4 keep it in step with the call.
     */
    private boolean mHoldPhone;

    private Callback mCallback;

    private RecorderManager mRecordManager;

    /**
     * Id of the bound call, used for hold requests; null until bindCallInfo runs.
     */
    private String mCallId;

    private Activity mActivity;

    public CallSubView(Context context) {
        super(context);
        initView();
    }

    public CallSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors end here; the layout is inflated into this view itself, so the six
     * rows are its children and can be found by id.
     */
    private void initView() {
        setOrientation(VERTICAL);

        inflate(getContext(), R.layout.cs_activity_call_sub, this);

        mJingYinView = findViewById(R.id.jingyin_view);
        mBoHaoView = findViewById(R.id.bohao_view);
        mMianTiView = findViewById(R.id.mianti_view);
        mAddCallView = findViewById(R.id.add_tonghua_view);
        mBaoChiView = findViewById(R.id.baochi_view);
        mLuYinView = findViewById(R.id.luyin_view);

        mJingYinView.setOnClickListener(this);
        mBoHaoView.setOnClickListener(this);
        mMianTiView.setOnClickListener(this);
        mAddCallView.setOnClickListener(this);
        mBaoChiView.setOnClickListener(this);
        mLuYinView.setOnClickListener(this);
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * Stops a recording still running for the previously bound call before its recorder is
     * dropped, then syncs the row states for the new call.
     */
    public void bindCallInfo(String callId, String number) {
        if (mRecordManager != null && mRecordManager.isRecording()) {
            mRecordManager.stopRecord();
        }
        mCallId = callId;
        // A new recorder per bound call; initState then reads its recording flag for the luyin
        // row.
        mRecordManager = new RecorderManager(number);
        initState();
    }

    /**
     * Only mute, speaker and recording are synced here; the baochi row keeps whatever selection
     * mHoldPhone and refreshState last gave it.
     */
    private void initState() {
        mJingYinView.setSelected(DefaultCallManager.getInst().isMicrophoneMute());
        mMianTiView.setSelected(DefaultCallManager.getInst().isSpeakPhoneOn());
        mLuYinView.setSelected(mRecordManager.isRecording());
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jingyin_view) {
            setMicrophoneState();
        } else if (id == R.id.bohao_view) {
            // Disabled at once so further taps on this row are ignored.
            mBoHaoView.setEnabled(false);
            mBoHaoViewSelect = !mBoHaoViewSelect;
            if (mCallback != null) {
                mCallback.boHao(mBoHaoViewSelect);
            }
        } else if (id == R.id.mianti_view) {
            setSpeakerState();
        } else if (id == R.id.add_tonghua_view) {
            DefaultCallManager.getInst().addOneMoreCall();
        } else if (id == R.id.baochi_view) {
            // Hold is toggled from mHoldPhone rather than by asking the manager, so the flag must
            // match the real call state.
            if (mHoldPhone) {
                DefaultCallManager.getInst().hold(mCallId, false);
                mBaoChiView.setSelected(false);
                mHoldPhone = false;
            } else {
                DefaultCallManager.getInst().hold(mCallId, true);
                mHoldPhone = true;
                mBaoChiView.setSelected(true);
            }
        } else if (id == R.id.luyin_view) {
            setRecorderState();
        }
    }

    /**
     * Reads the flag once and writes its negation to both the row and the manager; e.g. unmuted
     * (false) becomes selected and muted (true).
     */
    private void setMicrophoneState() {
        boolean muted = DefaultCallManager.getInst().isMicrophoneMute();
        mJingYinView.setSelected(!muted);
        DefaultCallManager.getInst().setMicrophoneMute(!muted);
    }

    private void setSpeakerState() {
        mMianTiView.setSelected(!DefaultCallManager.getInst().isSpeakPhoneOn());
        // isSpeakPhoneOn is read again before the setter runs, so it still returns the old value;
        // e.g. off gives a selected row and speaker on.
        DefaultCallManager.getInst().setSpeakPhoneOn(!DefaultCallManager.getInst().isSpeakPhoneOn());
    }

    /**
     * Starts recording only after RECORD_AUDIO is granted and marks the row only if startRecord
     * reports success; a running recording is stopped at once with no permission check.
     */
    private void setRecorderState() {
        if (!mRecordManager.isRecording()) {
            final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
            PermissionUtil.requestPermission(new String[]{RECORD_AUDIO}, new PermissionListener() {
                @Override
                public void onPermissionGranted(String permission) {
                    // Runs later from the permission callback, using the activity passed to init.
                    if (mRecordManager.startRecord(mActivity)) {
                        mLuYinView.setSelected(true);
                    }
                }

                @Override
                public void onPermissionDenied(String permission) {
                    ToastUtil.showMessage(getContext(), "没有麦克风权限！");
                }

                @Override
                public void onRequestComplete(List<String> permissionGranted, List<String> permissionDenied) {
                }
            });
        } else {
            mLuYinView.setSelected(false);
            mRecordManager.stopRecord();
        }
    }

    /**
     * Shrinks from full size to zero about the view centre (pivot at half its own width and
     * height) in 150 ms; the listener lets the caller act when it ends.
     */
    public void closeAnimation(Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        set.addAnimation(scaleAnimation);
        set.setAnimationListener(listener);
        startAnimation(set);
    }

    /**
     * Mirror of closeAnimation: grows from zero to full size about the centre in 150 ms.
     */
    public void openAnimation(Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(150);
        set.addAnimation(scaleAnimation);
        set.setAnimationListener(listener);
        startAnimation(set);
    }

    /**
     * Shows the panel for every state except 10 and 7; state 10 then hides it and state 7 leaves
     * visibility as it was.
     */
    public void refreshState(int state) {
        if (state != 10 && state != 7) {
            setVisibility(VISIBLE);
        }
        switch (state) {
            case 10:
                setVisibility(GONE);
                break;

            // States 1 and 2 disable the baochi and add-call rows.
            case 1:
                mBaoChiView.setEnabled(false);
                mAddCallView.setEnabled(false);
                break;

            case 2:
                mBaoChiView.setEnabled(false);
                mAddCallView.setEnabled(false);
                break;

            case 3:
                mHoldPhone = true;
                mBaoChiView.setSelected(true);
                break;

            // Clears hold and re-enables each row only if its stored preference allows, each
            // preference defaulting to true when unset.
            case 4:
                mHoldPhone = false;
                mBaoChiView.setSelected(false);
                if (PrefUtil.getKeyBoolean("add_call", true)) {
                    mAddCallView.setEnabled(true);
                }
                if (PrefUtil.getKeyBoolean("can_hold", true)) {
                    mBaoChiView.setEnabled(true);
                }
                break;

            case 7:
                // Relies on bindCallInfo having created the recorder.
                if (mRecordManager.isRecording()) {
                    mRecordManager.stopRecord();
                }
                break;
        }
    }

    public interface Callback {

        void boHao(boolean showBohao);
    }
}
