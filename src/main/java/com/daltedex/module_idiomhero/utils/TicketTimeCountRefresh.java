package com.daltedex.module_idiomhero.utils;

import android.os.CountDownTimer;

import com.elrobex.night.b;

import java.text.DecimalFormat;

/**
 * Countdown that formats the remaining time as minutes and seconds, each prefixed when below 10,
 * and hands it to the listener.
 */
public class TicketTimeCountRefresh extends CountDownTimer {
    DecimalFormat dec = new DecimalFormat(b.a(""));
    private TicketTimerCallBack listener;

    /**
     * 刷新体力时间
     * @param millisInFuture    The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public TicketTimeCountRefresh(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Public so callers can read the remaining time; onFinish resets it to 0.
        this.millisUntilFinished = millisUntilFinished;
        // Integer division already floors: 125000 ms gives 2 minutes and 5 seconds.
        int minutes = (int) Math.floor(millisUntilFinished / 60000);
        // The dec pattern must yield a plain integer, or Integer.valueOf throws.
        int seconds = Integer.valueOf(dec.format((millisUntilFinished % 60000 / 1000)));
        String time = "" + (minutes < 10 ? b.a("") + minutes : minutes) + b.a("");
        time = time + (seconds < 10 ? b.a("") + seconds : seconds);

        // Ticks before a listener is set are dropped.
        if (listener != null) {
            listener.onTick(time);
        }
    }

    @Override
    public void onFinish() {
        millisUntilFinished = 0;
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void setOnTicketCallBack(TicketTimerCallBack listener) {
        this.listener = listener;
    }

    public interface TicketTimerCallBack {
        void onTick(String time);

        void onFinish();
    }

    public long millisUntilFinished;
}
