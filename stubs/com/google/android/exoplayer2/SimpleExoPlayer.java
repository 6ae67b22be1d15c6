// Stand-in for ExoPlayer's SimpleExoPlayer, on android.media.MediaPlayer: one media item (window 0).
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.k;

import java.io.IOException;
import java.util.Collections;

public class SimpleExoPlayer implements h {
    private final Context mContext;
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private boolean mPlayWhenReady;
    private boolean mPrepared;
    private boolean mReleased;
    private long mPositionMs;

    SimpleExoPlayer(Context context) {
        mContext = context;
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                mp.seekTo((int) mPositionMs);
                if (mPlayWhenReady) {
                    mp.start();
                }
            }
        });
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (!mReleased) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void a(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
        if (mPrepared) {
            if (playWhenReady) {
                mMediaPlayer.start();
            } else if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

    @Override
    public void a(int windowIndex, long positionMs) {
        mPositionMs = positionMs;
        if (mPrepared) {
            mMediaPlayer.seekTo((int) positionMs);
        }
    }

    @Override
    public void a(k mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) {
            mPositionMs = 0;
        }
        mPrepared = false;
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(mContext, mediaSource.uri,
                    Collections.singletonMap("User-Agent", mediaSource.userAgent));
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.w("SimpleExoPlayer", "can't open " + mediaSource.uri, e);
        }
    }

    @Override
    public boolean e() {
        return mPlayWhenReady;
    }

    @Override
    public int k() {
        return 0;
    }

    @Override
    public long o() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : mPositionMs;
    }

    @Override
    public void i() {
        mPrepared = false;
        mReleased = true;
        mMediaPlayer.release();
    }
}
