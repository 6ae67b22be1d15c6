package com.daltedex.dialer.base.baseutil.thread;

import com.daltedex.dialer.base.baseutil.net.NetHandler;

import java.util.List;

/** Calls tracking URLs (an ad's show and click monitors) in the background; their answers are not read. */
public class SendUrlThreadExecutor {

    public static void sendUrl(final List<String> urls, final boolean userAgent) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    NetHandler.getRequest(url, userAgent);
                }
            }
        }, BackgroundExecutor.ThreadType.NETWORK);
    }
}
