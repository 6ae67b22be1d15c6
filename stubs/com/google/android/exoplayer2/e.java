// Stand-in for ExoPlayer's DefaultLoadControl (obfuscated name); android.media.MediaPlayer buffers by itself.
package com.google.android.exoplayer2;

public class e {
}
