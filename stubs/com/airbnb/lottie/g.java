// Stand-in for Lottie's LottieImageAsset (obfuscated name): an image an animation names.
package com.airbnb.lottie;

public class g {
    private final String mFileName;

    public g(String fileName) {
        mFileName = fileName;
    }

    // getFileName
    public String b() {
        return mFileName;
    }
}
