/*
 * Two-stage reward dialog that opens in cover mode; tapping the cover requests reward details and,
 * on success, switches to a result mode listing each reward. The new-user flag travels in the
 * arguments bundle built by getInstance and is read back in onCreate, so it survives fragment
 * recreation. View fields are bound in onViewCreated, and both mode methods toggle those same
 * views, so they can run only after binding. The one mSubscription is shared by the tap handler
 * and onDestroyView, which cancels a pending request so its callback cannot reach views that are
 * gone.
 */
package com.daltedex.smartdialer.v6.invitepackage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.friendinvite.InviteRewardResult;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.v6.ringtone.IconFontTextView;
import com.daltedex.smartdialer.utils.IntentUtil;
import com.elrobex.night.R;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvitePackageDialogFragment extends DialogFragment {

    private static final String TAG = "InviteRewardDialog";
    private static final String TAG_IS_NEW_USER = "TAG_IS_NEW_USER";

    private ImageView mCoverIv;
    private TextView mCoverTopHintTv;
    private TextView mCoverContentTv;
    private TextView mRewardTopHintTv;
    private TextView mRewardBottomHintTv;
    private TextView mRewardResultCheckTv;
    private LinearLayout mRewardResultLL;
    private IconFontTextView mCloseItv;

    private Subscription mSubscription;
    private boolean mIsForNewUser = false;

    /**
     * The flag goes into arguments rather than a field, because the framework recreates fragments
     * with the no-arg constructor and restores only the arguments.
     */
    public static InvitePackageDialogFragment getInstance(boolean forNewUser) {
        InvitePackageDialogFragment fragment = new InvitePackageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TAG_IS_NEW_USER, forNewUser);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments the flag keeps its false default, so the dialog shows the
        // returning-user label.
        if (bundle  != null) {
            mIsForNewUser = bundle.getBoolean(TAG_IS_NEW_USER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The transparent background lets the layout's own shape show; the no-title feature is
        // requested before the content is set.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_invite_package_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCoverIv = (ImageView) view.findViewById(R.id.cover_iv);
        mCoverTopHintTv = (TextView) view.findViewById(R.id.cover_top_hint_tv);
        mCoverContentTv = (TextView) view.findViewById(R.id.cover_content_tv);
        mRewardTopHintTv = (TextView) view.findViewById(R.id.reward_top_hint_tv);
        mRewardBottomHintTv = (TextView) view.findViewById(R.id.reward_bottom_hint_tv);
        mRewardResultCheckTv = (TextView) view.findViewById(R.id.reward_check_tv);
        mRewardResultLL = (LinearLayout) view.findViewById(R.id.reward_result_ll);
        mCloseItv = (IconFontTextView) view.findViewById(R.id.packet_close_itv);
        mCloseItv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing leads to onDestroyView, which cancels any pending reward request.
                dismiss();
            }
        });

        // Every newly created view starts in cover mode, even after recreation.
        changeToCoverMode();
    }

    /**
     * Shows the cover views, hides the reward views, clears reward rows left from an earlier
     * result, then fills the cover text and installs the tap that starts the network request.
     */
    private void changeToCoverMode() {
        TLog.i(TAG, "changeToCoverMode called.");
        mCoverTopHintTv.setVisibility(View.VISIBLE);
        mCoverContentTv.setVisibility(View.VISIBLE);

        mRewardTopHintTv.setVisibility(View.GONE);
        mRewardBottomHintTv.setVisibility(View.GONE);
        mRewardResultCheckTv.setVisibility(View.GONE);

        // Clearing the rows keeps a later result from being appended to old ones.
        mRewardResultLL.removeAllViews();
        mRewardResultLL.setVisibility(View.GONE);

        // Both branches use the same format string; only the inserted fixed label differs.
        if (mIsForNewUser) {
            mCoverContentTv.setText(getResources().getString(R.string.launch_reward_content, "新用户"));
        } else {
            mCoverContentTv.setText(getResources().getString(R.string.launch_reward_content, "用户回归"));
        }
        mCoverIv.setImageResource(R.drawable.dialog_invite_package_cover);
        mCoverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record("RECORD_LAUNCH_REWARD_PATH", "RECORD_LAUNCH_REWARD_DID_TAP_OPEN", 1);
                // Each tap starts a new request and cancels the previous one, so only the latest
                // one is still pending when onDestroyView cancels it.
                if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                    mSubscription.unsubscribe();
                }
                // The request runs on the io scheduler and delivers on the main thread, because
                // onNext changes views.
                mSubscription = NetHandler.getInst().loadRewardDetail()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<InviteRewardResult>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On error nothing changes on screen: the dialog stays in cover
                                // mode with its tap handler, so another tap retries.
                                TLog.e(TAG, "load reward result error : " + e.getMessage());
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(InviteRewardResult result) {
                                // The check time is saved only on success, before the view
                                // switches to the result.
                                PrefUtil.setKey("last_launch_check_time_stamp", System.currentTimeMillis());
                                changeToRewardResult(result);
                            }
                        });
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled before super.onDestroyView, so no late onNext can reach the
        // views being torn down.
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            mSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Hides the cover views and removes the cover tap so no second request can start. The check
     * button dismisses and opens the property page. One styled TextView is then added per reward
     * detail whose type is known.
     */
    private void changeToRewardResult(InviteRewardResult result) {
        TLog.i(TAG, "changeToRewardResult called.");

        mCoverTopHintTv.setVisibility(View.GONE);
        mCoverContentTv.setVisibility(View.GONE);
        mCoverIv.setOnClickListener(null);
        mCoverIv.setImageResource(R.drawable.dialog_invite_open_bg);

        mRewardTopHintTv.setVisibility(View.VISIBLE);
        mRewardBottomHintTv.setVisibility(View.VISIBLE);
        mRewardResultCheckTv.setVisibility(View.VISIBLE);

        mRewardResultCheckTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record("RECORD_LAUNCH_REWARD_PATH", "RECORD_LAUNCH_REWARD_DID_TAP_WALLET", 1);
                dismiss();
                Intent intent = IntentUtil.getPropertyPageIntent(0);
                startActivity(intent);
            }
        });
        mRewardResultLL.setVisibility(View.VISIBLE);

        for (InviteRewardResult.InviteRewardDetail detail : result.getRewardDetailList()) {
            TLog.d(TAG, "reward detail : " + detail);
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.parseColor("#d12f2d"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

            String resultStr = "";
            int spanStringLength = 0;
            // A type outside COIN, MINUTES and TRAFFIC leaves resultStr empty, so the check below
            // adds no row for it.
            switch (detail.getType()) {
                case "COIN":
                    // The amount is divided by 100 before display. The span covers the amount text
                    // plus one suffix character.
                    resultStr = String.valueOf(detail.getAmount() / 100);
                    spanStringLength = resultStr.length() + 1;
                    resultStr += "元零钱";
                    break;
                case "MINUTES":
                    resultStr = String.valueOf(detail.getAmount()) + "分钟通话时长";
                    // The span length is the amount text length plus 2, so for a two-character
                    // amount the bold large span covers the first 4 characters: the digits and the
                    // first two suffix characters.
                    spanStringLength = String.valueOf(detail.getAmount()).length() + 2;
                    break;
                case "TRAFFIC":
                    resultStr = String.valueOf(detail.getAmount()) + "M流量";
                    // Here the span covers the digits and one suffix character.
                    spanStringLength = String.valueOf(detail.getAmount()).length() + 1;
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(resultStr)) {
                TLog.d(TAG, "prefixLength is : " + spanStringLength);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                SpannableString span = new SpannableString(resultStr);
                // AbsoluteSizeSpan with true takes 27 in dip units, while text outside the span
                // keeps the 10sp size set above.
                span.setSpan(new AbsoluteSizeSpan(27, true), 0, spanStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new StyleSpan(Typeface.BOLD), 0, spanStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(span);
                // Vertical margins are converted from 6dp to pixels for the current screen
                // density.
                params.topMargin = DimentionUtil.dp2px(6);
                params.bottomMargin = DimentionUtil.dp2px(6);
                mRewardResultLL.addView(textView, params);
            }
        }
    }
}
