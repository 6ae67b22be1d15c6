// Stand-in for ExoPlayer's ExtractorMediaSource (obfuscated name): a media file at a URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.g;

public class h extends k {
    h(Uri uri, String userAgent) {
        super(uri, userAgent);
    }

    // ExtractorMediaSource.Factory
    public static class a {
        private final g mDataSourceFactory;

        public a(g dataSourceFactory) {
            mDataSourceFactory = dataSourceFactory;
        }

        // createMediaSource
        public k a(Uri uri) {
            return new h(uri, mDataSourceFactory.userAgent);
        }
    }
}
