// Stand-in for android-gif-drawable's GifDrawableBuilder under its obfuscated name.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.ImageDecoder;

import java.io.IOException;

public class c {
    private ImageDecoder.Source mSource;

    // from
    public c a(Resources res, int resId) {
        mSource = ImageDecoder.createSource(res, resId);
        return this;
    }

    // build
    public b a() throws IOException {
        return new b(mSource);
    }
}
