// Stand-in for Lottie's LottieAnimationView: an ImageView that plays nothing. Its animation has no frames,
// so a play ends at once (a looping one only starts), and the listeners hear of it.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONObject;

import java.util.ArrayList;

public class LottieAnimationView extends ImageView {
    public enum CacheStrategy {None, Weak, Strong}

    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(0);
    private boolean mLoop;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimation(String assetName) {
    }

    public void setAnimation(String assetName, CacheStrategy cacheStrategy) {
    }

    public void setAnimation(JSONObject json) {
    }

    public void setImageAssetsFolder(String folder) {
    }

    public void setImageAssetDelegate(c_2 delegate) {
    }

    public long getDuration() {
        return mAnimator.getDuration();
    }

    // addAnimatorListener
    public void a(Animator.AnimatorListener listener) {
        mAnimator.addListener(listener);
    }

    // loop
    public void b(boolean loop) {
        mLoop = loop;
    }

    // playAnimation
    public void c() {
        if (!mLoop) {
            mAnimator.start();
        } else if (mAnimator.getListeners() != null) {
            for (Animator.AnimatorListener listener : new ArrayList<>(mAnimator.getListeners())) {
                listener.onAnimationStart(mAnimator);
            }
        }
    }

    // resumeAnimation
    public void d() {
        mAnimator.resume();
    }

    // cancelAnimation
    public void e() {
        mAnimator.cancel();
    }

    // pauseAnimation
    public void f() {
        mAnimator.pause();
    }
}
