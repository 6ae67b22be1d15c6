package com.daltedex.ots.wakeup;

/**
 * Told which wake-up link the user picked.
 */
public interface PopupWakeupClickListener {
    void onClick(String wakeupUrl);
}
