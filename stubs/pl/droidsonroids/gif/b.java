// Stand-in for android-gif-drawable's GifDrawable under its obfuscated name.
package pl.droidsonroids.gif;

import android.graphics.ImageDecoder;

import java.io.IOException;

public class b extends GifDrawable {
    b(ImageDecoder.Source source) throws IOException {
        super(source);
    }
}
