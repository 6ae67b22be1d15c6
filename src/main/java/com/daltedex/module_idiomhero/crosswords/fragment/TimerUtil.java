package com.daltedex.module_idiomhero.crosswords.fragment;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.thread.ForegroundTimer;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.module_idiomhero.crosswords.listener.ITaskTimeListener;
import com.elrobex.night.b;

import java.util.TimerTask;

public class TimerUtil {


    private static final String TAG = b.a("");

    private GameTimerTask mTimerTask;
    private int mTotalSeconds;
    private ITaskTimeListener mTaskTimeListener;

    public TimerUtil(ITaskTimeListener taskTimeListener, int totalSeconds) {
        mTotalSeconds = totalSeconds;
        mTaskTimeListener = taskTimeListener;
    }


    public void doTimeStart() {
        TLog.i(TAG, b.a(""));
        if (mTimerTask == null) {
            mTimerTask = new GameTimerTask();
            if (mTotalSeconds > 0) {
                ForegroundTimer.schedule(mTimerTask, 0, 1000);
            }
        }
    }

    private void cancelTimerTask() {
        TLog.i(TAG, b.a("") + this);
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void doTimePause() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void increaseTime(int seconds) {
        mTotalSeconds += seconds;
    }


    public void resetTime(int seconds) {
        mTotalSeconds = seconds;
    }

    private class GameTimerTask extends TimerTask {

        @Override
        public void run() {
            mTotalSeconds--;
            if (mTaskTimeListener != null) {
                UiThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        mTaskTimeListener.onTimeChanged(mTotalSeconds);
                    }
                });
            }
            if (mTotalSeconds <= 0) {
                cancelTimerTask();
            }
        }
    }
}
