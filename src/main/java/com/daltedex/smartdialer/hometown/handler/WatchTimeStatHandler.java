package com.daltedex.smartdialer.hometown.handler;

import android.os.SystemClock;

import com.daltedex.smartdialer.hometown.interfaces.IVideoTaskListener;
import com.daltedex.smartdialer.usage.StatRecorder;

/**
 * Counts the time a hometown page is watched: from startStat to pauseStat, recorded as seconds under
 * "path_hometown". The listener is the page that is told about completed watching tasks.
 */
public class WatchTimeStatHandler {
    private static final WatchTimeStatHandler sInst = new WatchTimeStatHandler();
    private long mStart;
    private IVideoTaskListener mListener;

    public static WatchTimeStatHandler getInst() {
        return sInst;
    }

    public synchronized void startStat(IVideoTaskListener listener) {
        mListener = listener;
        mStart = SystemClock.elapsedRealtime();
    }

    public synchronized void pauseStat() {
        if (mStart == 0) {
            return;
        }
        long seconds = (SystemClock.elapsedRealtime() - mStart) / 1000;
        mStart = 0;
        mListener = null;
        StatRecorder.record("path_hometown", "watch_time_seconds", seconds);
    }
}
