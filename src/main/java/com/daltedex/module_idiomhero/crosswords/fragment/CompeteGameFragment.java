package com.daltedex.module_idiomhero.crosswords.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.crosswords.base.IdiomheroBaseFragment;
import com.daltedex.module_idiomhero.crosswords.listener.ICompeteRunningListener;
import com.daltedex.module_idiomhero.crosswords.pet.CompeteBean;
import com.daltedex.module_idiomhero.crosswords.view.GradientColorFontTextView;
import com.daltedex.module_idiomhero.crosswords.view.WordBlockView;
import com.daltedex.module_idiomhero.manager.SoundManager;
import com.daltedex.module_idiomhero.utils.ContextUtil;
import com.daltedex.module_idiomhero.utils.LottieAnimUtils;
import com.elrobex.night.b;

public class CompeteGameFragment extends IdiomheroBaseFragment implements View.OnClickListener {
    public static final int ANIMATION_WAIT_TIME = 1000;

    private View mRootView;
    private WordBlockView mBoxA;
    private WordBlockView mBoxB;
    private WordBlockView mBoxC;
    private WordBlockView mBoxD;
    private CompeteBean mCompeteBean;
    private ICompeteRunningListener mCompeteRunningListener;
    private int mCurrentIndex;
    private GradientColorFontTextView mLeftWord;
    private GradientColorFontTextView mRightWord;

    private boolean isGameRunning;

    private LottieAnimationView mLottieAnimationView;

    private LottieAnimationView mComponentLottieView;
    private LottieAnimationView mSelfLottieView;

    public static CompeteGameFragment newInstance(CompeteBean competeBean, ICompeteRunningListener runningListener) {

        Bundle args = new Bundle();
        CompeteGameFragment fragment = new CompeteGameFragment();
        fragment.mCompeteRunningListener = runningListener;
        fragment.mCompeteBean = competeBean;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_compete_running, container, false);
        mBoxA = (WordBlockView) mRootView.findViewById(R.id.box_a);
        mBoxB = (WordBlockView) mRootView.findViewById(R.id.box_b);
        mBoxC = (WordBlockView) mRootView.findViewById(R.id.box_c);
        mBoxD = (WordBlockView) mRootView.findViewById(R.id.box_d);
        mLeftWord = (GradientColorFontTextView) mRootView.findViewById(R.id.txt_left);
        mRightWord = (GradientColorFontTextView) mRootView.findViewById(R.id.txt_right);
        mLottieAnimationView = (LottieAnimationView) mRootView.findViewById(R.id.compete_lottie);
        mComponentLottieView = (LottieAnimationView) mRootView.findViewById(R.id.component_lottie);
        mSelfLottieView = (LottieAnimationView) mRootView.findViewById(R.id.self_lottie);
        mRootView.findViewById(R.id.rl_left_word).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_right_word).setOnClickListener(this);
        updateGamePanel();
        return mRootView;
    }

    public void setCompeteBean(CompeteBean mCompeteBean) {
        this.mCompeteBean = mCompeteBean;
        this.mCurrentIndex++;
        updateGamePanel();
    }

    private void loadAnim() {
        int newValue = mCurrentIndex + 1;
        if (newValue > 17) {
            newValue = newValue % 17;
        }

        int animIndex = 17 - newValue + 1;

        if (animIndex < 1 || animIndex > 17) {
            animIndex = 1;
        }

        LottieAnimUtils.startLottieAnimFromAsset(mLottieAnimationView, b.a("") + animIndex, true);
    }

    private void updateGamePanel() {
        isGameRunning = false;
        if (mCompeteBean == null || !ContextUtil.activityIsAlive(getActivity())) {
            return;
        }

        if (mCompeteBean.getPosition() == 1) {
            mBoxA.renderCompeteBlock("");
            mBoxB.renderCompeteBlock("" + mCompeteBean.getWords().charAt(1));
            mBoxC.renderCompeteBlock("" + mCompeteBean.getWords().charAt(2));
            mBoxD.renderCompeteBlock("" + mCompeteBean.getWords().charAt(3));
        } else if (mCompeteBean.getPosition() == 2) {
            mBoxA.renderCompeteBlock("" + mCompeteBean.getWords().charAt(0));
            mBoxB.renderCompeteBlock("");
            mBoxC.renderCompeteBlock("" + mCompeteBean.getWords().charAt(2));
            mBoxD.renderCompeteBlock("" + mCompeteBean.getWords().charAt(3));
        } else if (mCompeteBean.getPosition() == 3) {
            mBoxA.renderCompeteBlock("" + mCompeteBean.getWords().charAt(0));
            mBoxB.renderCompeteBlock("" + mCompeteBean.getWords().charAt(1));
            mBoxC.renderCompeteBlock("");
            mBoxD.renderCompeteBlock("" + mCompeteBean.getWords().charAt(3));
        } else if (mCompeteBean.getPosition() == 4) {
            mBoxA.renderCompeteBlock("" + mCompeteBean.getWords().charAt(0));
            mBoxB.renderCompeteBlock("" + mCompeteBean.getWords().charAt(1));
            mBoxC.renderCompeteBlock("" + mCompeteBean.getWords().charAt(2));
            mBoxD.renderCompeteBlock("");
        }

        mRightWord.setText(mCompeteBean.getRightWord());
        mRightWord.setFontTextColor(getResources().getColor(R.color.idiom_compete_option_word_start),
                getResources().getColor(R.color.idiom_compete_option_word_end));
        mLeftWord.setText(mCompeteBean.getLeftWord());
        mLeftWord.setFontTextColor(getResources().getColor(R.color.idiom_compete_option_word_start),
                getResources().getColor(R.color.idiom_compete_option_word_end));
        loadAnim();
    }

    @Override
    public void onClick(View v) {
        if (isGameRunning) {
            return;
        }

        int id = v.getId();
        if (id == R.id.rl_left_word) {
            isGameRunning = true;
            if (mCompeteBean.isLeftCorrect()) {
                showCorrectDialog(mCompeteBean.getLeftWord());
            } else {
                showErrorDialog(mCompeteBean.getLeftWord());
            }
        } else if (id == R.id.rl_right_word) {
            if (mCompeteBean.isRightCorrect()) {
                showCorrectDialog(mCompeteBean.getRightWord());
            } else {
                showErrorDialog(mCompeteBean.getRightWord());
            }
            isGameRunning = true;
        }
    }

    private void showCorrectDialog(String word) {
        showCorrectWordView(word);
        SoundManager.getSoundManager().playCompeteCorrect();
    }

    private void showErrorDialog(String word) {
        showErrorWordView(word);
        SoundManager.getSoundManager().playError();
    }

    private void showCorrectWordView(String word) {
        showResultTextColor(word);
        mBoxA.scaleCompeteConfirmAnim(0);
        mBoxB.scaleCompeteConfirmAnim(1);
        mBoxC.scaleCompeteConfirmAnim(2);
        mBoxD.scaleCompeteConfirmAnim(3);
        playKillAnimation(mComponentLottieView);
        playCompeteAnimation(mLottieAnimationView);
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doNextStep(true);
            }

        }, ANIMATION_WAIT_TIME);
    }

    private void showErrorWordView(String word) {
        showResultTextColor(word);
        mBoxA.setError();
        mBoxB.setError();
        mBoxC.setError();
        mBoxD.setError();
        mBoxA.shakeErrorAnim();
        mBoxB.shakeErrorAnim();
        mBoxC.shakeErrorAnim();
        mBoxD.shakeErrorAnim();
        playKillAnimation(mSelfLottieView);
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doNextStep(false);
            }
        }, ANIMATION_WAIT_TIME);
    }

    private void showResultTextColor(String word) {
        if (mCompeteBean.getPosition() == 1) {
            mBoxA.renderCompeteBlock(word);
        } else if (mCompeteBean.getPosition() == 2) {
            mBoxB.renderCompeteBlock(word);
        } else if (mCompeteBean.getPosition() == 3) {
            mBoxC.renderCompeteBlock(word);
        } else if (mCompeteBean.getPosition() == 4) {
            mBoxD.renderCompeteBlock(word);
        }
    }

    private void doNextStep(boolean isCorrect) {
        if (mCompeteRunningListener != null) {
            mCompeteRunningListener.onCompeteOneStep(isCorrect);
        }
    }

    private void playCompeteAnimation(View view) {
        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator playAnimator =
                ObjectAnimator.ofFloat(view, b.a(""),
                        1f, 0.5f, 1f);
        ObjectAnimator horizontalAnimator =
                ObjectAnimator.ofFloat(mLottieAnimationView, View.SCALE_X, 1.2f, 1.05f, 1.2f, 1f);
        ObjectAnimator verticalAnimator =
                ObjectAnimator.ofFloat(mLottieAnimationView, View.SCALE_Y, 1.2f, 1.05f, 1.2f, 1f);
        animatorSet.setDuration(150);
        animatorSet.playTogether(playAnimator, horizontalAnimator, verticalAnimator);
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                animatorSet.start();
            }
        }, 100);
    }

    private void playKillAnimation(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.setImageAssetsFolder(b.a(""));
        lottieAnimationView.setAnimation(b.a(""));
        lottieAnimationView.bringToFront();
        lottieAnimationView.c();
    }

    public void resetGameStatus() {
        isGameRunning = false;
    }

    public void resetGameUi() {
        updateGamePanel();
    }

}
