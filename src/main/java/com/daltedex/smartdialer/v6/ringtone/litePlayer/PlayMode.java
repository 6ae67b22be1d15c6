package com.daltedex.smartdialer.v6.ringtone.litePlayer;

public enum PlayMode {
}
