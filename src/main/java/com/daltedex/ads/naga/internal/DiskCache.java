package com.daltedex.ads.naga.internal;

import java.io.File;
import java.io.IOException;

/**
 * The folder where the SDK keeps downloaded creatives, with its size bound.
 */
public class DiskCache {

    public final File dir;
    public final long maxBytes;

    public DiskCache(File dir, long maxBytes) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        this.dir = dir;
        this.maxBytes = maxBytes;
    }
}
