// Stand-in for AndroidVideoCache's CacheListener (obfuscated name, a fork's form): told when a file is cached.
package com.danikula.videocache;

import java.io.File;

public interface b_2 {
    void onCacheAvailable(String tag, File cacheFile, String url, int percentsAvailable, boolean complete);
}
