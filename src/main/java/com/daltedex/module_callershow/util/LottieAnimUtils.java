package com.daltedex.module_callershow.util;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Plays a Lottie animation kept in the assets as folder/data.json, with its images in
 * folder/images.
 */
public class LottieAnimUtils {
    public static void startLottieAnim(LottieAnimationView lottieView, String folder) {
        startLottieAnim(lottieView, folder, false);
    }

    public static void startLottieAnim(LottieAnimationView lottieView, String folder, boolean loop) {
        lottieView.setImageAssetsFolder(folder + "/images");
        lottieView.setAnimation(folder + "/data.json");
        lottieView.b(loop);
        lottieView.c();
    }
}
