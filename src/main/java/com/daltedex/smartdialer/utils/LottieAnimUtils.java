package com.daltedex.smartdialer.utils;

import com.airbnb.lottie.LottieAnimationView;

/** The app's Lottie animations: the commercial layer's helper. */
public class LottieAnimUtils extends com.daltedex.dialer.commercial.util.LottieAnimUtils {

    /** Plays the animation in the folder once. */
    public static void startLottieAnim(LottieAnimationView view, String folder) {
        startLottieAnim(view, folder, false);
    }
}
