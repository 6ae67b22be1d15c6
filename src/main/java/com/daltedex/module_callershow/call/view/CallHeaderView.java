/*
 * Renders the header of one call: number or contact name, avatar, number location, SIM slot icon,
 * and a status line that shows either a state label or a running mm:ss duration. bindPhoneNumber
 * must come first. It drops any previous binding through unBind, shows the number and, when
 * DefaultCallManager still knows the call id, starts background loads whose results land on the
 * main thread. refreshState is then called on each call state change to swap labels, blink the SIM
 * icon and status text while ringing or dialing, and start or stop the one-second duration timer.
 * All loads share mCompositeSubscription and the timer lives in mTimingSubscription, so unBind
 * cancels everything at once.
 */
package com.daltedex.module_callershow.call.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.Pair;
import android.telecom.Call;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.ui.CircleImageView;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.call.DefaultCallManager;
import com.daltedex.module_callershow.incomingcall.CallerShowUtil;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@TargetApi(Build.VERSION_CODES.M)
public class CallHeaderView extends ConstraintLayout {

    private static final String TAG = "CallHeaderView";

    private CircleImageView mAvatarIv;
    private TextView mLocationTv;
    private TextView mPhoneNumTv;
    private TextView mDurationTv;
    private ImageView mSimCardIv;

    /**
     * Set by bindPhoneNumber and read later by the loaders, their callbacks and the duration
     * refresh.
     */
    private String mCurrentPhoneNumStr;
    private String mCallId;

    /**
     * Fallback clock for the duration: it holds the call's connect time once known, then grows by
     * one on each refresh; see refreshDurationInfo.
     */
    private long mConnectTime;

    /**
     * Non-null while the one-second timer runs; startTiming checks it to avoid creating a second
     * timer.
     */
    private Subscription mTimingSubscription;

    /**
     * unBind uses clear() rather than unsubscribe() on this container, so it keeps accepting new
     * loads after each rebind.
     */
    private CompositeSubscription mCompositeSubscription;

    private AnimatorSet mBlinkingAnimator;

    public CallHeaderView(Context context) {
        super(context);
        init(context);
    }

    public CallHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CallHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.cs_view_call_header_layout, this);

        mAvatarIv = (CircleImageView) findViewById(R.id.caller_avatar_iv);
        mLocationTv = (TextView) findViewById(R.id.caller_location_tv);
        mPhoneNumTv = (TextView) findViewById(R.id.caller_number_tv);
        mSimCardIv = (ImageView) findViewById(R.id.caller_sim_card_hint_iv);
        mDurationTv = (TextView) findViewById(R.id.caller_duration_tv);

        mCompositeSubscription = new CompositeSubscription();
    }

    public void bindPhoneNumber(String phoneNum, String callId) {
        // Cancels the previous call's timer and pending loads first, so their late results cannot
        // overwrite this call's views.
        unBind();

        this.mCurrentPhoneNumStr = phoneNum;
        this.mCallId = callId;

        // An empty or null number shows a fixed placeholder label; the contact load may later
        // replace the text.
        if (!TextUtils.isEmpty(phoneNum)) {
            mPhoneNumTv.setText(phoneNum);
        } else {
            mPhoneNumTv.setText("无法识别");
        }

        if(DefaultCallManager.getInst().getCallFromId(mCallId)!=null) {

            // Call.STATE_NEW is 0, so any later state gets an immediate duration refresh before
            // the timer's first tick.
            if (DefaultCallManager.getInst().getCallFromId(mCallId).getState() > 0) {
                refreshDurationInfo();
            }

            loadLocationInfo(mCurrentPhoneNumStr);
            loadSimCardInfo();
            loadContactInfo();

            // Only connected or held calls start the timer here; other calls start it later
            // through refreshState(STATE_ACTIVE).
            if (DefaultCallManager.getInst().getCallFromId(mCallId).getState() == Call.STATE_ACTIVE
                    || DefaultCallManager.getInst().getCallFromId(mCallId).getState() == Call.STATE_HOLDING) {
                startTiming();
            }
        }
    }

    private void loadContactInfo() {
        // Looks up photo and name on the io scheduler and applies both on the main thread. A found
        // name replaces the number text; otherwise the number is written back. On error the load
        // only logs, leaving the avatar and text as they were.
        Subscription loadAvatar = Observable.just(mCurrentPhoneNumStr)
                .flatMap(new Func1<String, Observable<Pair<Bitmap, String>>>() {
                    @Override
                    public Observable<Pair<Bitmap, String>> call(String s) {
                        Bitmap contactPhotoByPhoneNumberV2 = CallerShowUtil.getContactPhotoByPhoneNumberV2(s);
                        String contactNameByPhoneNumberV2 = CallerShowUtil.getContactNameByPhoneNumberV2(s);
                        return Observable.just(new Pair<>(contactPhotoByPhoneNumberV2, contactNameByPhoneNumberV2));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Bitmap, String>>() {
                    @Override
                    public void call(Pair<Bitmap, String> bitmapStringPair) {
                        Bitmap bitmap = bitmapStringPair.first;
                        String name = bitmapStringPair.second;

                        if (bitmap != null) {
                            mAvatarIv.setImage(bitmap);
                        } else {
                            mAvatarIv.setImageResource(R.drawable.cs_invalid_name);
                        }

                        if (!TextUtils.isEmpty(name)) {
                            mPhoneNumTv.setText(name);
                        } else {
                            mPhoneNumTv.setText(mCurrentPhoneNumStr);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e(TAG, "load avatar error : " + throwable.getMessage());
                        TLog.printStackTrace(throwable);
                    }
                });
        mCompositeSubscription.add(loadAvatar);
    }

    private void loadLocationInfo(String phoneNum) {
        // Runs the location lookup on the io scheduler; an empty result hides the view instead of
        // leaving old text.
        Subscription loadLocationInfo = Observable.just(phoneNum)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return Observable.just(CallerEntry.getLocationFromPhoneNumber(s));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            mLocationTv.setText(s);
                            mLocationTv.setVisibility(VISIBLE);
                        } else {
                            mLocationTv.setVisibility(GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e(TAG, "load location info error : " + throwable.getMessage());
                        TLog.printStackTrace(throwable);
                    }
                });
        mCompositeSubscription.add(loadLocationInfo);
    }

    private void loadSimCardInfo() {
        // defer runs getSlotIcon only when subscribed, on the scheduler from
        // BackgroundExecutor.postui(), rather than on the caller's thread while the chain is
        // built; a null icon hides the view.
        Subscription loadSimCardInfo = Observable.defer(new Func0<Observable<Drawable>>() {
            @Override
            public Observable<Drawable> call() {
                return Observable.just(DefaultCallManager.getInst().getSlotIcon(mCallId));
            }
        })
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Drawable>() {
                    @Override
                    public void call(Drawable drawable) {
                        if (drawable != null) {
                            mSimCardIv.setImageDrawable(drawable);
                            mSimCardIv.setVisibility(VISIBLE);
                        } else {
                            mSimCardIv.setVisibility(GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e(TAG, "load dim card drawable error : " + throwable.getMessage());
                        TLog.printStackTrace(throwable);
                    }
                });
        mCompositeSubscription.add(loadSimCardInfo);
    }

    private void startTiming() {
        TLog.i(TAG, "startTiming called.");

        // The guard keeps repeated calls from stacking timers. Observable.interval emits first
        // after one second on its default scheduler, so each tick is moved to the main thread
        // before it touches views.
        if (mTimingSubscription == null) {
            mTimingSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            TLog.i(TAG, "interval action next");

                            refreshDurationInfo();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            TLog.e(TAG, "interval error : " + throwable.getMessage());
                            TLog.printStackTrace(throwable);
                        }
                    });
        }
    }

    public void unBind() {
        // Resetting the fallback counter means a rebind starts the duration from the call's own
        // connect time.
        mConnectTime = 0;
        if (mTimingSubscription != null && !mTimingSubscription.isUnsubscribed()) {
            mTimingSubscription.unsubscribe();
            // Nulled so a later startTiming can create a new timer.
            mTimingSubscription = null;
        }
        if (mCompositeSubscription != null) {
            // Unsubscribes all pending loads and empties the container without closing it.
            mCompositeSubscription.clear();
        }
    }

    private void refreshDurationInfo() {
        Call call = DefaultCallManager.getInst().getCallFromId(mCallId);
        long currentTime = 0;
        // When the call is gone or has no details, the exception is swallowed and currentTime
        // stays 0.
        try {
            currentTime = call.getDetails().getConnectTimeMillis();
        } catch (Exception ignore) {
        }

        // elapsed is in milliseconds and is used directly only between 0 and 1,000,000. A missing
        // connect time (0) makes elapsed the full epoch time, which sends it to the fallback
        // branch.
        long elapsed = System.currentTimeMillis() - currentTime;
        int sec = (int) (elapsed / 1000);
        if (elapsed > 1000000 || elapsed < 0) {
            // The fallback takes the distance between mConnectTime and the connect time. After the
            // seeding refresh this equals the number of refreshes since, one per timer tick. E.g.
            // with connect time T and mConnectTime at T+1100, it shows 1100 s. With both values 0
            // it gives 0.
            sec = (int) (mConnectTime - currentTime);
            if (sec > 1000000 || sec < 0) {
                // An out-of-range fallback shows 00:00 and restarts the counter.
                sec = 0;
                mConnectTime = 0;
            }
        }

        // The first refresh with a known connect time seeds the counter; later refreshes advance
        // it by one.
        if (mConnectTime == 0) {
            if (currentTime != 0) {
                mConnectTime = currentTime;
            }
        } else {
            mConnectTime++;
        }

        mDurationTv.setText(generateDurationStr(sec));
    }

    /**
     * Formats as mm:ss with zero-padding, and minutes are not wrapped into hours: 59 gives 00:59,
     * 125 gives 02:05 and 3725 gives 62:05.
     */
    private String generateDurationStr(int durationInSec) {
        String mTimeStr;
        if (durationInSec >= 60) {
            long min = durationInSec / 60;
            long sec = (int) (durationInSec - 60 * min);
            if (min < 10) {
                if (sec < 10) {
                    mTimeStr = String.format(Locale.CHINA, "0%d:0%d", min, sec);
                } else {
                    mTimeStr = String.format(Locale.CHINA, "0%d:%d", min, sec);
                }
            } else {
                if (sec < 10) {
                    mTimeStr = String.format(Locale.CHINA, "%d:0%d", min, sec);
                } else {
                    mTimeStr = String.format(Locale.CHINA, "%d:%d", min, sec);
                }
            }
        } else {
            if (durationInSec < 10) {
                mTimeStr = String.format(Locale.CHINA, "00:0%d", durationInSec);
            } else {
                mTimeStr = String.format(Locale.CHINA, "00:%d", durationInSec);
            }
        }
        return mTimeStr;
    }

    private void startBlinkAnimation() {
        // Built and started once; the null check stops repeated RINGING or DIALING events from
        // stacking animators.
        if (mBlinkingAnimator == null) {
            ObjectAnimator simCardBlinkAnim = genShadeAnimator(mSimCardIv);
            ObjectAnimator durationBlinkAnim = genShadeAnimator(mDurationTv);
            mBlinkingAnimator = new AnimatorSet();
            mBlinkingAnimator.play(simCardBlinkAnim).with(durationBlinkAnim);
            mBlinkingAnimator.start();
        }
    }

    private void stopBlinkAnimation() {
        if (mBlinkingAnimator != null) {
            mBlinkingAnimator.cancel();
        }
        // Cancel leaves alpha wherever the fade stood, so both views are forced back to fully
        // opaque.
        mSimCardIv.setAlpha(1f);
        mDurationTv.setAlpha(1f);
    }

    private ObjectAnimator genShadeAnimator(View view) {
        // Fades from opaque to 35% and back in 1200 ms, restarting until cancelled.
        ObjectAnimator blinkingAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.35f, 1f);
        blinkingAnimator.setDuration(1200);
        blinkingAnimator.setInterpolator(new LinearInterpolator());
        blinkingAnimator.setRepeatMode(ValueAnimator.RESTART);
        blinkingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return blinkingAnimator;
    }

    /**
     * Labels read "incoming call", "calling", "call ended", "connecting" and "hanging up". HOLDING
     * keeps the running timer unchanged. DISCONNECTING and DISCONNECTED release the subscriptions,
     * so the timer stops even when a call ends without passing through DISCONNECTING.
     */
    public void refreshState(int newState) {
        switch (newState) {
            case Call.STATE_RINGING:
                TLog.i(TAG, "STATE_RINGING");
                mDurationTv.setText("来电");
                startBlinkAnimation();
                break;
            case Call.STATE_DIALING:
                TLog.i(TAG, "STATE_DIALING");
                mDurationTv.setText("正在呼叫");
                startBlinkAnimation();
                break;
            case Call.STATE_HOLDING:
                TLog.i(TAG, "STATE_HOLDING");
                break;
            case Call.STATE_ACTIVE:
                TLog.i(TAG, "STATE_ACTIVE");
                stopBlinkAnimation();
                // Refreshes right away so the duration appears without waiting for the first tick.
                refreshDurationInfo();
                startTiming();
                break;
            case Call.STATE_DISCONNECTED:
                TLog.i(TAG, "STATE_DISCONNECTED");
                mDurationTv.setText("通话结束");
                stopBlinkAnimation();
                // The label is set first; unBind leaves the text alone, so the label stays after
                // the timer stops.
                unBind();
                break;
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                TLog.i(TAG, "STATE_SELECT_PHONE_ACCOUNT");
                break;
            case Call.STATE_CONNECTING:
                TLog.i(TAG, "STATE_CONNECTING");
                // The blink is left running here, unlike in ACTIVE and the disconnect states.
                mDurationTv.setText("正在连接");
                break;
            case Call.STATE_DISCONNECTING:
                TLog.i(TAG, "STATE_DISCONNECTING");
                mDurationTv.setText("正在挂断");
                stopBlinkAnimation();
                unBind();
                break;
        }
    }
}
