// Stand-in for ExoPlayer's DefaultTrackSelector (obfuscated name); android.media.MediaPlayer picks the tracks.
package com.google.android.exoplayer2.c;

public class b {
}
