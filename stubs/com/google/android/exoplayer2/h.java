// Stand-in for ExoPlayer's ExoPlayer interface (obfuscated name, obfuscated members).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.k;

public interface h {
    // setPlayWhenReady
    void a(boolean playWhenReady);

    // seekTo
    void a(int windowIndex, long positionMs);

    // prepare
    void a(k mediaSource, boolean resetPosition, boolean resetState);

    // getPlayWhenReady
    boolean e();

    // getCurrentWindowIndex
    int k();

    // getCurrentPosition
    long o();

    // release
    void i();
}
