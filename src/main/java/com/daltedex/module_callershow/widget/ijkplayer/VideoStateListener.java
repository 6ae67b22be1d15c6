package com.daltedex.module_callershow.widget.ijkplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Player events of IjkVideoView.
 */
public interface VideoStateListener {
    void onPrepared(IMediaPlayer mp);

    boolean onInfo(IMediaPlayer mp, int what, int extra);

    default void onBufferingStart() {
    }

    default void onBufferingEnd() {
    }

    default void onBufferingUpdate(int percent) {
    }

    void onRenderingStart();

    void onSeekRenderingStart();

    void onCompletion();

    boolean onError(int what, int extra);

    void onSurfaceDestroyed();
}
