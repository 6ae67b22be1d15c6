package com.daltedex.smartdialer.v6.ringtone.litePlayer;

import com.elrobex.night.b;

public interface OnMusicStateListener {
    void onPlay(Music music);

    void onPause(Music music);

    void onPlayAllFinish();

    void collect();

    void onIdle();

    String listenerType();

    String type_search = b.a("");
    String type_list = b.a("");
    String type_category = b.a("");
}
