package com.daltedex.smartdialer.v6.ringtone;

public interface ShowListCallback {
    int getCurrPage();
}
