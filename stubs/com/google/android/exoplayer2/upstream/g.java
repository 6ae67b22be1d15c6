// Stand-in for ExoPlayer's DefaultHttpDataSourceFactory (obfuscated name): the user agent for HTTP reads.
package com.google.android.exoplayer2.upstream;

public class g {
    public final String userAgent;

    public g(String userAgent) {
        this.userAgent = userAgent;
    }
}
