package com.daltedex.module_callershow.home;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.daltedex.module_callershow.showlist.PreparedCallback;

/**
 * Plays one ring at a time on a MediaPlayer. With isSeekTo, playing the same ring again goes on
 * from where it stopped; another ring starts from its beginning.
 */
public class AudioPlayer {
    private MediaPlayer mMediaPlayer;
    private String mPath;
    private int mStoppedPosition;
    private boolean mCompleted;

    public void startPlay(String path, boolean isSeekTo, final PreparedCallback preparedCallback) {
        final int startAt = isSeekTo && TextUtils.equals(path, mPath) ? mStoppedPosition : 0;
        release();
        mPath = path;
        mCompleted = false;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (startAt > 0) {
                    mp.seekTo(startAt);
                }
                mp.start();
                if (preparedCallback != null) {
                    preparedCallback.OnPreparedListener();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mStoppedPosition = 0;
                mCompleted = true;
            }
        });
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
        }
    }

    /**
     * Plays the last ring again, from where it stopped.
     */
    public void startPlay() {
        if (mPath != null) {
            startPlay(mPath, true, null);
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void resume() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mCompleted = false;
            mMediaPlayer.start();
        }
    }

    public void stopPlay() {
        if (mMediaPlayer != null) {
            mStoppedPosition = mCompleted ? 0 : mMediaPlayer.getCurrentPosition();
            mMediaPlayer.stop();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
