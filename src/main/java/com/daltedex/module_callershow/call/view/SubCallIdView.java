/*
 * Shows one secondary call as a row with its formatted number, the contact's photo and name, and a
 * switch button. setCallId is the entry point: it moves the call-state listener from the old id to
 * the new one and refills the views. The contact lookup runs off the main thread, and its result
 * is applied on the main thread. A tap on the switch view hands the current id to the switch
 * listener. State 7 from the call manager asks the call view listener to check whether to finish,
 * and destroy removes the listener for the current id.
 */
package com.daltedex.module_callershow.call.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.call.DefaultCallManager;
import com.daltedex.module_callershow.call.ICallSwitchInterface;
import com.daltedex.module_callershow.call.ICallViewInterface;
import com.daltedex.module_callershow.call.IDefaultCallInterface;
import com.daltedex.module_callershow.incomingcall.CallerShowUtil;
import com.daltedex.module_callershow.util.PhoneNumberUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SubCallIdView extends RelativeLayout implements View.OnClickListener {
    private final static String TAG = "SubCallIdView";

    /**
     * Null until setCallId runs. It is the key for both the number lookup and the listener
     * registration with DefaultCallManager.
     */
    private String mCallId;

    private ImageView mIcon;

    /**
     * The layout's own icon, saved at inflation. When the view is reused for a call whose contact
     * has no photo, the icon can return to it instead of keeping the previous contact's photo.
     */
    private android.graphics.drawable.Drawable mDefaultIcon;

    private TextView mNumberView;

    private TextView mName;

    private TextView mSwitchView;

    private ICallSwitchInterface mSwitchListener;
    private ICallViewInterface mCallViewListener;

    private CallStateListener mCallStateListener;

    private CompositeSubscription mCompositeSubscription;

    public SubCallIdView(Context context) {
        super(context);
        init();
    }

    public SubCallIdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubCallIdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here, so the child views exist before any setter can touch them.
     */
    private void init() {
        inflate(getContext(), R.layout.cs_caller_subid_view, this);

        mIcon = findViewById(R.id.icon);
        mDefaultIcon = mIcon.getDrawable();
        mNumberView = findViewById(R.id.phone_num);
        mName = findViewById(R.id.name);
        mSwitchView = findViewById(R.id.switch_call);

        mCompositeSubscription = new CompositeSubscription();
    }

    public void setCallId(String callId) {
        // Repeating the current id, or passing null twice, returns early, so the listener is not
        // registered twice and the contact is not loaded again.
        if (TextUtils.equals(callId, mCallId)) {
            return;
        }

        // This runs before mCallId is overwritten, because the manager holds the listener under
        // the old id.
        if (mCallStateListener != null) {
            DefaultCallManager.getInst().unregisterCallStateListener(mCallId, mCallStateListener);
        }

        mCallId = callId;
        initView();

        // A new listener object is made for each id, so the one registered under the old id is
        // never reused.
        mCallStateListener = new CallStateListener();
        DefaultCallManager.getInst().registerCallStateListener(mCallId, mCallStateListener);
    }

    public void setSwitchListener(ICallSwitchInterface switchListener) {
        mSwitchListener = switchListener;
    }

    public void setCallViewListener(ICallViewInterface callViewListener) {
        mCallViewListener = callViewListener;
    }

    /**
     * Passes the current id and listener, which are both null if setCallId was never called.
     */
    public void destroy() {
        DefaultCallManager.getInst().unregisterCallStateListener(mCallId, mCallStateListener);
    }

    private void initView() {
        mSwitchView.setOnClickListener(this);

        // The raw number feeds the contact lookup; only the displayed text goes through
        // PhoneNumberUtil formatting.
        String number = DefaultCallManager.getInst().getNumberFromCallId(mCallId);
        mNumberView.setText(PhoneNumberUtil.getDisplayNumber(number));
        loadContactInfo(number);
    }

    /**
     * Contact lookups run on the io scheduler and the views are updated on the main thread. A null
     * photo restores the default icon, and an empty name hides the name view.
     */
    private void loadContactInfo(String number) {
        Subscription subscription = Observable.just(number)
                .flatMap(new Func1<String, Observable<Pair<Bitmap, String>>>() {
                    @Override
                    public Observable<Pair<Bitmap, String>> call(String number) {
                        // Both lookups run in one pass on the io thread and travel together as a
                        // single Pair, so photo and name reach the views in one update.
                        Bitmap avatar = CallerShowUtil.getContactPhotoByPhoneNumberV2(number);
                        String name = CallerShowUtil.getContactNameByPhoneNumberV2(number);

                        return Observable.just(new Pair<>(avatar, name));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Bitmap, String>>() {
                    @Override
                    public void call(Pair<Bitmap, String> pair) {
                        Bitmap avatar = pair.first;
                        String name = pair.second;
                        if (avatar != null) {
                            mIcon.setImageBitmap(avatar);
                        } else {
                            mIcon.setImageDrawable(mDefaultIcon);
                        }

                        if (!TextUtils.isEmpty(name)) {
                            mName.setVisibility(VISIBLE);
                            mName.setText(name);
                        } else {
                            mName.setVisibility(GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; the icon and name keep what they showed for the
                        // previous call.
                        TLog.e(TAG, "load avatar error : " + throwable.getMessage());
                        TLog.printStackTrace(throwable);
                    }
                });

        // The subscription is collected so it can be released along with the other lookups of this
        // view.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onClick(View v) {
        // Does nothing until setSwitchListener has been called.
        if (v.getId() == R.id.switch_call && mSwitchListener != null) {
            mSwitchListener.onCallSwitch(mCallId);
        }
    }

    private class CallStateListener implements IDefaultCallInterface {

        @Override
        public void onCallStateChaned(int callState) {
            // Only state 7 reacts; every other state is ignored.
            switch (callState) {
                // disconnected
                case 7:
                    if (mCallViewListener != null) {
                        mCallViewListener.checkToFinish();
                    }
                    break;
            }
        }
    }
}
