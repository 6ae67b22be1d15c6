/*
 * Runs a matching dialog: a rolling ball animates while a per-second timer counts up, and
 * NetHandler is polled for a match, polling again one second after each unmatched reply. mStatus
 * drives the flow. It starts as MATCHING and becomes ASK or NOT_ASK when a reply reports success,
 * or TIME_OUT when the timer runs out. The same AutoInvokeTimer then counts down from 4 and either
 * opens a chat panel with the matched user or dismisses, and the button can trigger that action
 * early. RxJava work runs on io and delivers to the main thread, and onDestroyView cancels the
 * timer and both stored subscriptions.
 */
package com.daltedex.smartdialer.nearby;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.andes.tools.uitools.ContactPhotoView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefEssentialUtil;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.sincere.SincereMatchOtherInfo;
import com.daltedex.smartdialer.retrofit.model.sincere.SincereMatchResponse;
import com.daltedex.smartdialer.retrofit.model.sincere.SincereMatchResult;
import com.daltedex.dialer.base.AppUtils;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.smartdialer.voiceavtor.util.ChatUtil;
import com.elrobex.night.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SincereMatchDialogFragment extends DialogFragment implements View.OnClickListener {

    private final String TAG = SincereMatchDialogFragment.class.getSimpleName();

    /**
     * The single state value read by timer ticks, the click handler and the match callbacks. Only
     * MATCHING lets matchAgain and matchSuccess proceed, so a reply arriving after a timeout or
     * success is ignored.
     */
    private Status mStatus = Status.MATCHING;

    private ScrollTrackerBall mRollBall;
    private AppCompatButton mMatchBtn;
    private ContactPhotoView mAvatarMe;
    private ContactPhotoView mAvatarOther;
    private ImageView mMatchSuccessForeground;
    private TextView mMatchingText;

    /**
     * Reused for both phases: it counts up elapsed seconds while matching, then counts down the
     * 4-second automatic action after success or timeout.
     */
    private AutoInvokeTimer mAutoTimer;

    /**
     * Set in the fetch stream's map step when a reply reports success, before onNext reaches the
     * main thread. clickEvent and onFinish read it later to open the chat.
     */
    private String mMatchUserId;
    /**
     * Wall-clock start of matching; matchSuccess records the current time minus this as the match
     * duration in milliseconds.
     */
    private long mStartTime;

    /**
     * Replaced by each sincereMatch call, so only the latest poll is kept for unsubscribing.
     */
    private Subscription mSubscriptionFetchMatch;
    private Subscription mSubscriptionLoadHeadImg;


    /**
     * Horizontal distance each side moves on success, converted with dp2px: the ball moves left by
     * this amount and the other avatar moves right by it.
     */
    private final float ANIMATOR_OFFSET_DP = 38.7f;

    private final int ANIMATOR_DURATION = 400;

    /**
     * Ticks in the post-match and timeout countdowns. With a 1000 ms interval and a first tick at
     * 0, the label shows 3, 2, 1, 0, and the finish action runs about 3 seconds after start.
     */
    private final int AUTO_INVOKE_COUNT = 4;
    /**
     * Timer tick spacing in milliseconds, also reused as the delay before each repeat match
     * request.
     */
    private final int AUTO_INVOKE_INTERVAL = 1000;

    /**
     * Tick cap while matching: ticks at 0 through 59 seconds raise the shown count from 1 to 60,
     * and completion right after the 60th tick switches to TIME_OUT.
     */
    private final int COUNTDOWN_INVOKE_COUNT = 60;

    public static SincereMatchDialogFragment newInstance() {

        return new SincereMatchDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window setup happens here because requestFeature must run before the dialog's content
        // view is set, which DialogFragment does only after onCreateView returns.
        Window window = getDialog().getWindow();
        if (window != null) {
            // Replaces the default dialog background so only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams lp = window.getAttributes();
            // These sizes are overwritten in onResume with a fixed side margin.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            window.setAttributes(lp);
        }
        View v = inflater.inflate(R.layout.frag_dialog_sincere_match, container, false);
        mRollBall = (ScrollTrackerBall) v.findViewById(R.id.frag_sincere_match_roller);
        mAvatarMe = (ContactPhotoView) v.findViewById(R.id.frag_sincere_match_me_headview);
        mAvatarOther = (ContactPhotoView) v.findViewById(R.id.frag_sincere_match_other_headview);
        mMatchingText = (TextView) v.findViewById(R.id.frag_sincere_matching_text);
        mMatchBtn = (AppCompatButton) v.findViewById(R.id.frag_sincere_match_button);
        mMatchSuccessForeground = (ImageView) v.findViewById(R.id.frag_sincere_match_success_headview_foreground);
        // Only the match button is wired, and onClick filters clicks by its id.
        mMatchBtn.setOnClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The timer starts at 0 seconds so the matching text shows elapsed time. mStartTime is
        // used to report how long the match took to succeed.
        mRollBall.startRoll();
        mAutoTimer = new AutoInvokeTimer(COUNTDOWN_INVOKE_COUNT, AUTO_INVOKE_INTERVAL);
        mAutoTimer.setSeconds(0);
        mAutoTimer.start();
        mStartTime = System.currentTimeMillis();

        // Avatar loading and the first match request run concurrently. The first request waits
        // 2000 ms through delaySubscription, and later ones wait AUTO_INVOKE_INTERVAL.
        bindAvatar();
        sincereMatch(2000);
        StatRecorder.record("path_sincere", "sincere_behaviour", "show_sincere_match_dialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The dialog spans the full width minus dp2px(40) on each side; if dp2px(40) gave 120
            // px on a 1080 px screen, the dialog would be 840 px wide. Setting it in onResume
            // applies it after the dialog is shown and overrides the MATCH_PARENT set earlier.
            lp.width = DimentionUtil.getFullWidth() - DimentionUtil.dp2px(40) * 2;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * 绑定当前用户头像
     */
    private void bindAvatar() {
        // defer delays the preference read and the user lookup until subscription on the io
        // thread, so neither runs on the main thread; the result is delivered on the main thread
        // for the view.
        mSubscriptionLoadHeadImg =
                Observable.defer(new Func0<Observable<UserMetaInfo>>() {
                    @Override
                    public Observable<UserMetaInfo> call() {
                        // An empty string is the fallback when no account id is stored; whatever
                        // the lookup returns, including null, goes to onNext unchanged.
                        String userId =
                                PrefEssentialUtil.getKeyString("account_user_id", "");
                        TLog.i(TAG, "bindAvatar : userId=[%s]", userId);
                        UserMetaInfo userMetaInfo =
                                UserMetaInfoManager.getInst().getUserMetaInfoByUserId(userId);
                        return Observable.just(userMetaInfo);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserMetaInfo>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                TLog.printStackTrace(e);
                                // Both an error and a null lookup result fall back to the default
                                // avatar, so the photo view is never left unset.
                                mAvatarMe.setDefaultAvatar();
                            }

                            @Override
                            public void onNext(UserMetaInfo userMetaInfo) {
                                TLog.i(TAG, "bindAvatar : subscribe onNext userMetaInfo=[%s]", userMetaInfo);
                                if (userMetaInfo == null) {
                                    mAvatarMe.setDefaultAvatar();
                                } else {
                                    mAvatarMe.setImage(userMetaInfo.userAvatarPath);
                                }
                            }
                        });
    }

    /**
     * 真心话大冒险服务匹配开始
     *
     * @param delay 延隔时间
     */
    private void sincereMatch(long delay) {

        // Each call builds a fresh one-shot poll. defer starts the fetch only when subscribed,
        // delaySubscription postpones that by delay ms, filter drops unusable replies, map stores
        // the partner on success, and onNext on the main thread chooses between polling again and
        // showing success.
        mSubscriptionFetchMatch =
                Observable.defer(new Func0<Observable<SincereMatchResponse>>() {

                    @Override
                    public Observable<SincereMatchResponse> call() {
                        return NetHandler.getInst().fetchSincereMatch();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .filter(new Func1<SincereMatchResponse, Boolean>() {
                            @Override
                            public Boolean call(SincereMatchResponse matchResponse) {
                                TLog.i(TAG, "sincereMatch : filter matchResponse=[%s]", matchResponse);
                                return matchResponse != null
                                        && matchResponse.resultCode == 2000
                                        && matchResponse.result != null;
                            }
                        })
                        .map(new Func1<SincereMatchResponse, SincereMatchResponse>() {
                            @Override
                            public SincereMatchResponse call(SincereMatchResponse matchResponse) {
                                SincereMatchResult result = matchResponse.result;
                                TLog.i(TAG, "sincereMatch : map match result.success=[%d], result.otherInfo=[%s]", result.success, result.otherInfo);
                                // A success value of 0 means no partner yet; any other value
                                // counts as a match.
                                if (result.success == 0) {
                                    //未匹配到，需继续匹配
                                    TLog.i(TAG, "sincereMatch : map need match go on !!!");
                                } else {
                                    //匹配成功，保存对方信息
                                    if (result.otherInfo != null) {
                                        // Runs on the io thread before the UI sees the reply: the
                                        // partner's id, avatar and nickname go to
                                        // ChatUtil.saveUserMetaInfo with null for the remaining
                                        // two arguments.
                                        SincereMatchOtherInfo otherInfo = result.otherInfo;
                                        mMatchUserId = otherInfo.userId;
                                        TLog.i(TAG, "sincereMatch : map match otherInfo.userId=[%s]", mMatchUserId);
                                        ChatUtil.saveUserMetaInfo(otherInfo.userId, null, otherInfo.avatar, null, otherInfo.nickName);

                                    }
                                }
                                // The response passes through unchanged so onNext can branch on
                                // the same success flag.
                                return matchResponse;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .delaySubscription(delay, TimeUnit.MILLISECONDS)
                        .subscribe(new Subscriber<SincereMatchResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                TLog.printStackTrace(e);
                            }

                            @Override
                            public void onNext(SincereMatchResponse matchResponse) {
                                if (matchResponse.result.success == 0) {
                                    //未匹配到，需重新匹配

                                    matchAgain();

                                } else {
                                    //匹配成功,进行数据更新
                                    matchSuccess(matchResponse);
                                }
                            }
                        });
    }

    /**
     * Polls again after AUTO_INVOKE_INTERVAL only while still MATCHING, so the loop stops once a
     * timeout or success has changed mStatus.
     */
    private void matchAgain() {
        TLog.i(TAG, "matchAgain : mStatus=[%s]", mStatus);
        if (mStatus != Status.MATCHING) {
            return;
        }
        //未匹配到，需重新匹配
        sincereMatch(AUTO_INVOKE_INTERVAL);
    }

    /**
     * 匹配成功
     *
     * @param matchResponse 匹配信息
     */
    private void matchSuccess(SincereMatchResponse matchResponse) {
        // The MATCHING guard means only the first successful reply is handled. The timer is
        // cancelled here because start returns early while mIsStart is true, and matchSuccessUI
        // needs to restart it as a countdown.
        TLog.i(TAG, "matchSuccess : mStatus=[%s], response=[%s]", mStatus, matchResponse);
        if (mStatus != Status.MATCHING) {
            return;
        }
        if (mAutoTimer.isStart()) {
            mAutoTimer.cancel();
        }
        // isAsked equal to 1 selects ASK and any other value selects NOT_ASK; this decides the
        // button label and the flag passed to enterSincereGame.
        if (matchResponse.result.isAsked == 1) {
            //已提问
            mStatus = Status.ASK;
        } else {
            //未提问
            mStatus = Status.NOT_ASK;
        }
        matchSuccessUI(matchResponse);
        // Milliseconds from onActivityCreated to this handled success.
        StatRecorder.record("path_sincere", "sincere_behaviour_stat_match_success", System.currentTimeMillis() - mStartTime);
        StatRecorder.record("path_sincere", "sincere_behaviour", "sincere_match_success");
    }

    /**
     * 匹配成功UI
     *
     * @param matchResponse 匹配消息体
     */
    private void matchSuccessUI(SincereMatchResponse matchResponse) {
        // mStatus must already be ASK or NOT_ASK here, because the restarted timer's ticks
        // decrement mSeconds and call updateUI with that status; under MATCHING they would count
        // up instead.
        TLog.i(TAG, "matchSuccessUI : mStatus=[%s], response=[%s]", mStatus, matchResponse);
        mMatchingText.setText(getString(R.string.sincere_match_success_you_ask));
        mMatchBtn.setBackgroundResource(R.drawable.button_bg_pink_400_pink_300_selector);
        mMatchBtn.setTextColor(getResources().getColor(R.color.white));
        mRollBall.stopRoll();
        mAvatarOther.setVisibility(View.VISIBLE);
        mAvatarOther.setImage(matchResponse.result.otherInfo.avatar);
        animatorTranslate();
        // Count and interval must be set before start, which reads them when it builds the
        // interval stream; seconds start at 4 for the countdown shown on the button.
        mAutoTimer.setInvokeCount(AUTO_INVOKE_COUNT);
        mAutoTimer.setInvokeInterval(AUTO_INVOKE_INTERVAL);
        mAutoTimer.setSeconds(AUTO_INVOKE_COUNT);
        mAutoTimer.start();
    }

    /**
     * TrackBall及头像向两边移动
     */
    private void animatorTranslate() {
        TLog.i(TAG, "animatorTranslate : mStatus=[%s]", mStatus);
        // Negative offset moves the ball left and positive offset moves the other avatar right;
        // both start from 0 and play together for 400 ms at constant speed.
        ObjectAnimator translationMe = ObjectAnimator.ofFloat(mRollBall, "translationX", 0f, DimentionUtil.dp2px(-ANIMATOR_OFFSET_DP));
        ObjectAnimator translationOther = ObjectAnimator.ofFloat(mAvatarOther, "translationX", 0f, DimentionUtil.dp2px(ANIMATOR_OFFSET_DP));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATOR_DURATION);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(translationMe, translationOther);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The success foreground appears only after the slide has finished, not while the
                // views are moving.
                mMatchSuccessForeground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.start();
    }

    @Override
    public void onClick(View view) {
        // Clicks that AppUtils.isFastClick(600) reports as fast are dropped before any state is
        // read.
        if (AppUtils.isFastClick(600)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.frag_sincere_match_button) {
            clickEvent();
        }
    }

    private void clickEvent() {
        // TIME_OUT, ASK and NOT_ASK do here what the timer's onFinish does when the countdown
        // ends, only sooner. MATCHING closes the dialog, which ends matching through
        // onDestroyView. Each case records its own statistics label.
        switch (mStatus) {
            case MATCHING:
                StatRecorder.record("path_sincere", "sincere_behaviour", "click_to_cancel_sincere_match");
                dismiss();
                break;
            case TIME_OUT:
                StatRecorder.record("path_sincere", "sincere_behaviour", "click_to_timeout_sincere_match");
                dismiss();
                break;
            case ASK:
                StatRecorder.record("path_sincere", "sincere_behaviour", "click_to_start_to_ask_question_sincere_match");
                // enterSincereGame starts its own unstored subscription, so the dismiss right
                // after it does not cancel opening the chat.
                enterSincereGame(mMatchUserId, true);
                dismiss();
                break;
            case NOT_ASK:
                StatRecorder.record("path_sincere", "sincere_behaviour", "click_to_start_to_play_game_sincere_match");
                enterSincereGame(mMatchUserId, false);
                dismiss();
                break;
        }
    }

    /**
     * 进入对话页面
     *
     * @param userId        用户id
     * @param isSendMessage 是否发送消息
     */
    private void enterSincereGame(String userId, boolean isSendMessage) {
        TLog.i(TAG, "enterSincereGame : userId=[%s], isSendMessage=[%b]", userId, isSendMessage);
        // TextUtils.isEmpty is true for both null and empty ids, so no chat panel opens if no
        // partner id was stored, while the callers still dismiss.
        Observable.just(userId)
                .subscribeOn(Schedulers.io())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return !TextUtils.isEmpty(s);
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        if (isSendMessage) {

                        } else {

                        }
                        return s;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.printStackTrace(e);
                    }

                    @Override
                    public void onNext(String s) {
                        TLog.i(TAG, "enterSincereGame : subscribe onNext userId=[%s],isSendMessage=[%b]", s, isSendMessage);
                        ChatUtil.enterChatPanel(s, 8);
                    }
                });
    }

    /**
     * 超时UI及倒计时退出
     */
    private void timeoutCountDown() {
        // Called from onFinish after mStatus became TIME_OUT and after onCompleted cancelled the
        // timer, so start here is not blocked by mIsStart. Each tick then sets the retry label,
        // and after 4 ticks onFinish dismisses.
        TLog.i(TAG, "timeoutCountDown : mStatus=[%s]", mStatus);
        mMatchingText.setText(getResources().getString(R.string.sincere_match_time_out));
        mRollBall.stopRoll();
        mAutoTimer.setInvokeCount(AUTO_INVOKE_COUNT);
        mAutoTimer.setInvokeInterval(AUTO_INVOKE_INTERVAL);
        mAutoTimer.setSeconds(AUTO_INVOKE_COUNT);
        mAutoTimer.start();
    }

    private void updateUI(Status status) {
        TLog.i(TAG, "updateUI : status=[%s]", status);
        switch (status) {
            case MATCHING:
                // mSeconds is incremented before this runs, so starting from setSeconds(0) the
                // first tick shows 1.
                mMatchingText.setText(getString(R.string.sincere_matching, mAutoTimer.getSeconds()));
                break;
            case TIME_OUT:
                // The retry label takes no count, so the timeout countdown is not shown to the
                // user.
                mMatchBtn.setText(getString(R.string.sincere_match_retry));
                break;
            case ASK:
                // Shows the remaining count on the button; after setSeconds(4), the first tick
                // shows 3.
                mMatchBtn.setText(getString(R.string.sincere_match_to_ask, mAutoTimer.getSeconds()));
                break;
            case NOT_ASK:
                mMatchBtn.setText(getString(R.string.sincere_match_to_play_game, mAutoTimer.getSeconds()));
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog, and teardown of the timer and streams then happens
        // in onDestroyView.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Stops the timer and both stored streams so no tick or reply reaches views that have been
        // torn down.
        super.onDestroyView();
        if (mAutoTimer != null) {
            mAutoTimer.cancel();
        }
        if (mSubscriptionFetchMatch != null && !mSubscriptionFetchMatch.isUnsubscribed()) {
            mSubscriptionFetchMatch.unsubscribe();
        }
        if (mSubscriptionLoadHeadImg != null && !mSubscriptionLoadHeadImg.isUnsubscribed()) {
            mSubscriptionLoadHeadImg.unsubscribe();
        }
    }

    /**
     * MATCHING is the start state. mStatus changes only in matchSuccess and onFinish, and it never
     * returns to MATCHING.
     */
    private enum Status {
        TIME_OUT,
        ASK,
        NOT_ASK,
        MATCHING
    }

    /**
     * An Rx-based repeating ticker that calls back into the fragment, running onTick for each
     * emission and onFinish after the last. As an inner class it reads and changes mStatus
     * directly.
     */
    private class AutoInvokeTimer {
        private int mInvokeCount;
        /**
         * The default of 1 is never shown, because every start in this class is preceded by
         * setSeconds.
         */
        private int mSeconds = 1;
        private int mInvokeInterval;
        /**
         * Guards start against subscribing twice; cancel clears it, and both completion and error
         * call cancel.
         */
        private boolean mIsStart = false;

        Subscription mAutoInvokeSubscription;

        private AutoInvokeTimer(int invokeCount, int invokeInterval) {
            this.mInvokeCount = invokeCount;
            this.mInvokeInterval = invokeInterval;
        }

        private void setSeconds(int seconds) {
            this.mSeconds = seconds;
        }

        private boolean isStart() {
            return mIsStart;
        }

        private void setInvokeCount(int invokeCount) {
            this.mInvokeCount = invokeCount;
        }

        private void setInvokeInterval(int invokeInterval) {
            this.mInvokeInterval = invokeInterval;
        }

        /**
         * interval with an initial delay of 0 fires the first tick immediately, take caps the
         * number of ticks, and callbacks run on the main thread so onTick and onFinish can touch
         * views. Count and interval are captured at this point, so later setters affect only the
         * next start.
         */
        private void start() {
            if (mIsStart) {
                return;
            }
            mIsStart = true;
            mAutoInvokeSubscription = Observable
                    .interval(0, mInvokeInterval, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .take(mInvokeCount)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {
                            // cancel must run before onFinish, because onFinish may call
                            // timeoutCountDown, whose start would otherwise return early while
                            // mIsStart is still true.
                            cancel();
                            onFinish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the timer only stops: onFinish is not called, so mStatus
                            // does not change.
                            cancel();
                        }

                        @Override
                        public void onNext(Long l) {

                            onTick();
                        }
                    });
        }

        private void cancel() {
            mIsStart = false;
            // Repeated calls only reset the flag; the checks skip unsubscribing when no stream is
            // active.
            if (mAutoInvokeSubscription != null && !mAutoInvokeSubscription.isUnsubscribed()) {
                mAutoInvokeSubscription.unsubscribe();
                mAutoInvokeSubscription = null;
            }
        }

        private String getSeconds() {
            // Returned as text for the string format arguments in updateUI.
            return "" + mSeconds;
        }

        /**
         * Counts up while MATCHING and down in every other state; mStatus picks which label
         * updateUI rewrites.
         */
        private void onTick() {
            if (mStatus == Status.MATCHING) {
                mSeconds++;
                updateUI(Status.MATCHING);
            } else {
                mSeconds--;
                switch (mStatus) {
                    case TIME_OUT:
                        updateUI(Status.TIME_OUT);
                        break;
                    case ASK:
                        updateUI(Status.ASK);
                        break;
                    case NOT_ASK:
                        updateUI(Status.NOT_ASK);
                        break;
                }
            }
        }

        /**
         * MATCHING here means all 60 ticks passed without a match, so the state moves to TIME_OUT
         * and restarts as a 4-tick countdown. The other states end the dialog, opening the chat
         * first for ASK with true and for NOT_ASK with false.
         */
        private void onFinish() {
            TLog.i(TAG, "AutoInvokeTimer  onFinish : mStatus=[%s]", mStatus);
            if (mStatus == Status.MATCHING) {
                mStatus = Status.TIME_OUT;
                StatRecorder.record("path_sincere", "sincere_behaviour", "sincere_match_timeout");
                timeoutCountDown();
            } else if (mStatus == Status.TIME_OUT) {
                dismiss();
            } else if (mStatus == Status.ASK) {
                enterSincereGame(mMatchUserId, true);
                dismiss();
            } else if (mStatus == Status.NOT_ASK) {
                enterSincereGame(mMatchUserId, false);
                dismiss();
            }
        }
    }
}
