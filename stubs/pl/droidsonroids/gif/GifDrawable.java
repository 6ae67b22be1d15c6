// Stand-in for android-gif-drawable's GifDrawable, on the platform's image decoding (ImageDecoder, whose
// animated GIF drawable runs the frames).
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class GifDrawable extends Drawable implements Animatable {
    private final Drawable mFrames;
    private boolean mRunning;

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        this(ImageDecoder.createSource(assets, assetName));
    }

    GifDrawable(ImageDecoder.Source source) throws IOException {
        mFrames = ImageDecoder.decodeDrawable(source);
        mFrames.setCallback(new Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidateSelf();
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                scheduleSelf(what, when);
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                unscheduleSelf(what);
            }
        });
    }

    @Override
    public void start() {
        mRunning = true;
        if (mFrames instanceof Animatable) {
            ((Animatable) mFrames).start();
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        if (mFrames instanceof Animatable) {
            ((Animatable) mFrames).stop();
        }
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    /** The platform's animated drawable can't seek: the frame it stopped on stays. */
    public void seekToFrame(int frame) {
    }

    // seekTo
    public void a(int position) {
    }

    @Override
    public void draw(Canvas canvas) {
        mFrames.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mFrames.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return mFrames.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mFrames.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mFrames.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mFrames.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
