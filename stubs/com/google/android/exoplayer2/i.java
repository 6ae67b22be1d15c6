// Stand-in for ExoPlayer's ExoPlayerFactory (obfuscated name): makes a player on android.media.MediaPlayer.
package com.google.android.exoplayer2;

public class i {
    // newSimpleInstance
    public static h a(g renderersFactory, com.google.android.exoplayer2.c.b trackSelector, e loadControl) {
        return new SimpleExoPlayer(renderersFactory.context);
    }
}
