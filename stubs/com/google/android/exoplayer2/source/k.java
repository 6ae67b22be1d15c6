// Stand-in for ExoPlayer's MediaSource (obfuscated name): what the player opens, a URI here.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class k {
    public final Uri uri;
    public final String userAgent;

    k(Uri uri, String userAgent) {
        this.uri = uri;
        this.userAgent = userAgent;
    }
}
