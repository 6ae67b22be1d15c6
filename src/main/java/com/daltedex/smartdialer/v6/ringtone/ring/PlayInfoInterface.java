package com.daltedex.smartdialer.v6.ringtone.ring;

public interface PlayInfoInterface {
    AudioPlayerManager getPlayerManager();

    String getPlayingUrl();

    void setPlayingUrl(String playingUrl, int CatId);

    void setCatid(int Catid);

    int getCatId();
}
