// Stand-in for ExoPlayer's DefaultRenderersFactory (obfuscated name): here it only carries the context.
package com.google.android.exoplayer2;

import android.content.Context;

public class g {
    final Context context;

    public g(Context context) {
        this.context = context.getApplicationContext();
    }
}
