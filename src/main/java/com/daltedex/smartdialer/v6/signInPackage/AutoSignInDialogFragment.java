/*
 * Shows the result of an automatic daily sign-in as a full-screen dialog. The result bean given to
 * newInstance travels through the fragment arguments, is read back in onCreateView and is bound to
 * the reward text, the subtitle and a row of seven day cells. onViewCreated then runs the entrance
 * sequence: the coin Lottie starts at once, the reward text fades in after a second, and the
 * listener on the coin view reveals the aura, the pulsing stars, the subtitle, the day row and the
 * close button. The action button closes the dialog, opens the page named by the result's redirect
 * fields and records a statistics event.
 */
package com.daltedex.smartdialer.v6.signInPackage;

import android.animation.Animator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.smartdialer.utils.LottieAnimUtils;
import com.daltedex.smartdialer.v6.signInPackage.model.resultbean.ProfitAutoSignInResultBean;
import com.daltedex.smartdialer.v6.signInPackage.util.JumpCenterUtil;
import com.daltedex.smartdialer.v6.signInPackage.view.SignItem;
import com.elrobex.night.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 自动签到结果弹窗
 */
public class AutoSignInDialogFragment extends DialogFragment
        implements View.OnClickListener {
    private static final String TAG = "AutoSignInDialogFragment";
    private ImageView mAuraIv;
    private View mCloseItv;
    private TextView mRewardContentTv;

    // ======================= sign content ====================
    private View mSignWrapper;
    /**
     * Read from the arguments in onCreateView, before any click can arrive; onClick reads its
     * redirect fields.
     */
    private ProfitAutoSignInResultBean result;

    /**
     * Day cells 1 to 7; bindData fills them in this order from rewardList indices 0 to 6.
     */
    private SignItem mDay1, mDay2, mDay3, mDay4, mDay5, mDay6, mDay7;
    private ImageView mStarLeft1, mStarLeft2, mStarRight1, mStarRight2;
    private TextView mSubtitle;

    private LottieAnimationView mCoinAnimationView;

    /**
     * The system calls this no-argument constructor when it re-creates the fragment, which is why
     * the data goes through arguments instead.
     */
    public AutoSignInDialogFragment() {
    }

    public static AutoSignInDialogFragment newInstance(final ProfitAutoSignInResultBean result) {

        Bundle args = new Bundle();
        // Stored as a Serializable argument, so the bean comes back with the fragment's arguments
        // after re-creation under the same "result" key.
        args.putSerializable("result", result);
        AutoSignInDialogFragment fragment = new AutoSignInDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The background is made transparent and the no-title feature is requested before any
        // content is set, because a window rejects feature requests once its content exists; the
        // inflated layout supplies the visible card.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.profit_auto_signin_dialog_fragment, container, false);
        mCoinAnimationView = view.findViewById(R.id.coin_animation_view);
        mRewardContentTv = (TextView) view.findViewById(R.id.reward_content_tv);
        mSubtitle = (TextView) view.findViewById(R.id.subtitle);
        mSignWrapper = (View) view.findViewById(R.id.sign_content);
        mDay1 = (SignItem) view.findViewById(R.id.day1);
        mDay2 = (SignItem) view.findViewById(R.id.day2);
        mDay3 = (SignItem) view.findViewById(R.id.day3);
        mDay4 = (SignItem) view.findViewById(R.id.day4);
        mDay5 = (SignItem) view.findViewById(R.id.day5);
        mDay6 = (SignItem) view.findViewById(R.id.day6);
        mDay7 = (SignItem) view.findViewById(R.id.day7);
        // The fragment must have been built through newInstance for this argument to exist.
        // bindData runs before the view is returned, so the texts are filled before onViewCreated
        // starts the animations.
        this.result = (ProfitAutoSignInResultBean)getArguments().getSerializable("result");
        bindData(this.result);
        return view;
    }


    /**
     * Labels a day cell. While step is below 7, earlier days read 已领, the day equal to step reads
     * 今天, day 7 reads ≥7天 and the rest read their number plus 天. For step 3: days 1 and 2 read 已领,
     * day 3 reads 今天, days 4 to 6 read "4天" to "6天", and day 7 reads ≥7天. From step 7 on, days 1
     * to 6 read 已领 and day 7 reads ≥7天.
     */
    private String getStateString(int position, int step) {
        if (step < 7) {
            if (position < step) {
                return "已领";
            } else if (position == step) {
                return "今天";
            } else if (position == 7) {
                return "≥7天";
            }
            return position + "天";
        } else {
            if (position < 7) {
                return "已领";
            }
            return "≥7天";
        }
    }

    /**
     * Picks the visual state of a day cell. Because && binds tighter than ||, the first test means
     * position equals step, or day 7 once step is 7 or more. With step 10, days 1 to 6 are done
     * and day 7 is today. With step 3, days 1 and 2 are done, day 3 is today and days 4 to 7 are
     * still to get.
     */
    private int getState(int position, int step) {
        if (position == step || position == 7 && step >= 7) {
            return SignItem.STATE_TODAY;
        } else if (position < step) {
            return SignItem.STATE_DONE;
        } else {
            return SignItem.STATE_GET;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCloseItv = view.findViewById(R.id.close_itv);
        // The listener is attached at once, but the close button is made visible only by the coin
        // view's listener further down.
        mCloseItv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Only the action button routes to this fragment's onClick.
        view.findViewById(R.id.action).setOnClickListener(this);
        mAuraIv = view.findViewById(R.id.aura_iv);
        mStarLeft1 = view.findViewById(R.id.star_left_1);
        mStarLeft2 = view.findViewById(R.id.star_left_2);
        mStarRight1 = view.findViewById(R.id.star_right_1);
        mStarRight2 = view.findViewById(R.id.star_right_2);
        LottieAnimUtils.startLottieAnim(mCoinAnimationView, "lottie_animations/coin");

        // Rotates the aura a full turn around its centre every 4800 ms at constant speed,
        // restarting forever.
        final Animation auraAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        auraAnimation.setDuration(4800);
        auraAnimation.setInterpolator(new LinearInterpolator());
        auraAnimation.setRepeatCount(Animation.INFINITE);
        auraAnimation.setRepeatMode(Animation.RESTART);


        // Each scale animation is started on a left and a right star, so each pair pulses
        // together. In REVERSE mode, each 500 ms half-cycle grows a star to double size and back,
        // or shrinks it to a third and back.
        final Animation starLeft2Animation = new ScaleAnimation(1, 2, 1, 2,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        starLeft2Animation.setDuration(500);
        starLeft2Animation.setRepeatCount(Animation.INFINITE);
        starLeft2Animation.setRepeatMode(Animation.REVERSE);
        starLeft2Animation.setInterpolator(new LinearInterpolator());
        starLeft2Animation.setFillAfter(false);

        final Animation starLeft1Animation = new ScaleAnimation(1, 0.33f, 1, 0.33f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        starLeft1Animation.setDuration(500);
        starLeft1Animation.setRepeatCount(Animation.INFINITE);
        starLeft1Animation.setRepeatMode(Animation.REVERSE);
        starLeft1Animation.setInterpolator(new LinearInterpolator());
        starLeft1Animation.setFillAfter(false);

        // One 1250 ms fade is attached to the subtitle, the day row and the close button, so all
        // three appear together.
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1250);
        alphaAnimation.setInterpolator(new LinearInterpolator());

        // The listener handed to the coin view does all the revealing in onAnimationEnd; nothing
        // else in this method makes these views visible.
        mCoinAnimationView.a(new AnimationUtil.SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                mAuraIv.setVisibility(View.VISIBLE);
                mAuraIv.startAnimation(auraAnimation);
                mStarLeft1.setVisibility(View.VISIBLE);
                mStarLeft2.setVisibility(View.VISIBLE);
                mStarRight1.setVisibility(View.VISIBLE);
                mStarRight2.setVisibility(View.VISIBLE);
                mStarLeft2.startAnimation(starLeft2Animation);
                mStarRight2.startAnimation(starLeft2Animation);
                mStarLeft1.startAnimation(starLeft1Animation);
                mStarRight1.startAnimation(starLeft1Animation);

                mSubtitle.setVisibility(View.VISIBLE);
                mSubtitle.setAnimation(alphaAnimation);
                mSignWrapper.setVisibility(View.VISIBLE);
                mSignWrapper.setAnimation(alphaAnimation);
                mCloseItv.setVisibility(View.VISIBLE);
                mCloseItv.setAnimation(alphaAnimation);

            }
        });

        // Independent of the coin listener: the reward amount waits 1000 ms, then fades in over
        // 1000 ms.
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0, 1);
        alphaAnimation2.setDuration(1000);
        alphaAnimation2.setStartOffset(1000);
        alphaAnimation2.setInterpolator(new LinearInterpolator());
        mRewardContentTv.setVisibility(View.VISIBLE);
        mRewardContentTv.setAnimation(alphaAnimation2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, so the dialog covers the whole screen with a 0.75 dim behind
        // its transparent background; the null check guards a missing window.
        Window window = getDialog().getWindow();

        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0.75f;

            window.setAttributes(params);
        }
    }



    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.action:
                // Dismisses with state loss allowed, so a click during a state save does not
                // throw. It then navigates with the bound result's redirect fields and records the
                // click together with the redirect value.
                dismissAllowingStateLoss();
                JumpCenterUtil.goToPage(getActivity(), false, result.redirectType, result.redirectValue);
                Map<String, Object> map = new HashMap<>();
                map.put("key_wallet_event", "AutoSignIn_dialog_on_click");
                map.put("key_wallet_url", result.redirectValue);
                StatRecorder.record("path_wallet", map);
                break;
        }
    }




    private void bindData(ProfitAutoSignInResultBean resultBean) {
        // rewardAmount 20 shows as "+20金币"; the subtitle combines the streak length with
        // tomorrow's amount.
        mRewardContentTv.setText("+"+resultBean.rewardAmount+"金币");
        mSubtitle.setText("已连续签到"+resultBean.step+"天，明天可领"+resultBean.nextDayRewardAmount+"金币");

        // 每日奖励金币数
        mDay1.setCoinNum(resultBean.rewardList.get(0));
        // rewardList must hold at least seven entries, or these get calls throw.
        mDay2.setCoinNum(resultBean.rewardList.get(1));
        mDay3.setCoinNum(resultBean.rewardList.get(2));
        mDay4.setCoinNum(resultBean.rewardList.get(3));
        mDay5.setCoinNum(resultBean.rewardList.get(4));
        mDay6.setCoinNum(resultBean.rewardList.get(5));
        mDay7.setCoinNum(resultBean.rewardList.get(6));

        // 签到状态设置
        mDay1.setState(true, false, getState(1,resultBean.step));
        // Only day 1 passes true as the first flag, and only day 7 passes true as the second.
        mDay2.setState(false, false, getState(2,resultBean.step));
        mDay3.setState(false, false, getState(3,resultBean.step));
        mDay4.setState(false, false, getState(4,resultBean.step));
        mDay5.setState(false, false, getState(5,resultBean.step));
        mDay6.setState(false, false, getState(6,resultBean.step));
        mDay7.setState(false, true, getState(7,resultBean.step));

        // 签到状态文字设置
        mDay1.setStateString(getStateString(1,resultBean.step));
        mDay2.setStateString(getStateString(2,resultBean.step));
        mDay3.setStateString(getStateString(3,resultBean.step));
        mDay4.setStateString(getStateString(4,resultBean.step));
        mDay5.setStateString(getStateString(5,resultBean.step));
        mDay6.setStateString(getStateString(6,resultBean.step));
        mDay7.setStateString(getStateString(7,resultBean.step));
    }
}
