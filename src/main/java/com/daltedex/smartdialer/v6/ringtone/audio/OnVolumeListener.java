package com.daltedex.smartdialer.v6.ringtone.audio;

/** The end of a ring's volume boost: the louder file's folder and name, or why it failed. */
public interface OnVolumeListener {
    void finish(String dirPath, String name);

    void onError(String msg);
}
