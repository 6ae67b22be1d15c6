package com.daltedex.smartdialer.utils.debug;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A task that runs doInBackground on the app's pool of background threads. */
public abstract class TAsyncTask {
    private static ExecutorService sExecutor;

    /** Makes the pool; the first execute makes it too if the start hasn't yet. */
    public static synchronized void init() {
        if (sExecutor == null) {
            sExecutor = Executors.newCachedThreadPool();
        }
    }

    protected abstract Object doInBackground(Object... params);

    public void execute(final Object... params) {
        init();
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doInBackground(params);
            }
        });
    }
}
