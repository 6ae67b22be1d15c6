package com.daltedex.smartdialer.utils;

/** The app's Lottie animations: the commercial layer's helper. */
public class LottieAnimUtils extends com.daltedex.dialer.commercial.util.LottieAnimUtils {
}
