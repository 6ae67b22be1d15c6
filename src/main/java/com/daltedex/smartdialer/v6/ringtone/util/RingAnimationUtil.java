package com.daltedex.smartdialer.v6.ringtone.util;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

public class RingAnimationUtil {

    public static Animation shakeAnimation(int CycleTimes) {
        RotateAnimation mShakeAnimation = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mShakeAnimation.setInterpolator(new CycleInterpolator(
                CycleTimes));
        mShakeAnimation.setRepeatCount(-1);
        mShakeAnimation.setDuration(3000);
        return mShakeAnimation;
    }
}
