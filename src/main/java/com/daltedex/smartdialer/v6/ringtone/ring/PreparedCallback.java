package com.daltedex.smartdialer.v6.ringtone.ring;

public interface PreparedCallback {
    void OnPreparedListener();
}
