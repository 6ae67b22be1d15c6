// Stand-in for android-gif-drawable's GifDrawableBuilder: a GifDrawable from a resource.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.ImageDecoder;

import java.io.IOException;

public class GifDrawableBuilder {
    private ImageDecoder.Source mSource;

    public GifDrawableBuilder from(Resources res, int resId) {
        mSource = ImageDecoder.createSource(res, resId);
        return this;
    }

    public GifDrawable build() throws IOException {
        return new GifDrawable(mSource);
    }
}
