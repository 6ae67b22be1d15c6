package com.daltedex.dialer.commercial.util;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Plays a Lottie animation from the assets: folder/data.json with its images in folder/images.
 */
public class LottieAnimUtils {

    public static void startLottieAnim(LottieAnimationView view, String folder, boolean loop) {
        view.setImageAssetsFolder(folder + "/images");
        view.setAnimation(folder + "/data.json");
        view.b(loop);
        view.c();
    }
}
