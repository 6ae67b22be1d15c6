// Stand-in for Lottie's ImageAssetDelegate (obfuscated name): supplies an animation's images.
package com.airbnb.lottie;

import android.graphics.Bitmap;

public interface c_2 {
    Bitmap fetchBitmap(g asset);
}
