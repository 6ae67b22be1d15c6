// Stand-in for AndroidVideoCache's HttpProxyCacheServer (a fork's form): there is no local proxy or cache
// here, so a player is handed the original URL and nothing is prefetched.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    // prefetch: nothing is cached, so the listener is never told of a file
    public void a(String tag, String url, long durationMs, int segments, b_2 listener) {
    }

    // marks the URL as the one playing under the tag
    public void a(String tag, String url) {
    }

    // getProxyUrl
    public String a(String url) {
        return url;
    }

    public void shutdown() {
    }
}
