package com.daltedex.smartdialer.v6.ringtone.litePlayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.daltedex.dialer.base.baseutil.BaseUtil;

/** Plays one ring at a time on a MediaPlayer, from a URL or a content Uri; the last one can play again. */
public class AudioPlayer {
    private MediaPlayer mMediaPlayer;
    private String mUrl;
    private Uri mUri;
    private MediaPlayer.OnPreparedListener mPrepared;
    private MediaPlayer.OnCompletionListener mCompletion;
    private MediaPlayer.OnSeekCompleteListener mSeekComplete;

    public void startPlay(String url, MediaPlayer.OnPreparedListener prepared,
                          MediaPlayer.OnCompletionListener completion, MediaPlayer.OnSeekCompleteListener seekComplete) {
        mUrl = url;
        mUri = null;
        start(prepared, completion, seekComplete);
    }

    public void startPlay(Uri uri, MediaPlayer.OnPreparedListener prepared,
                          MediaPlayer.OnCompletionListener completion, MediaPlayer.OnSeekCompleteListener seekComplete) {
        mUri = uri;
        mUrl = null;
        start(prepared, completion, seekComplete);
    }

    /** Plays the last ring again from its start. */
    public void startPlay() {
        if (mUrl != null || mUri != null) {
            start(mPrepared, mCompletion, mSeekComplete);
        }
    }

    private void start(final MediaPlayer.OnPreparedListener prepared, MediaPlayer.OnCompletionListener completion,
                       MediaPlayer.OnSeekCompleteListener seekComplete) {
        release();
        mPrepared = prepared;
        mCompletion = completion;
        mSeekComplete = seekComplete;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (prepared != null) {
                    prepared.onPrepared(mp);
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(completion);
        mMediaPlayer.setOnSeekCompleteListener(seekComplete);
        try {
            if (mUri != null) {
                mMediaPlayer.setDataSource(BaseUtil.getAppContext(), mUri);
            } else {
                mMediaPlayer.setDataSource(mUrl);
            }
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void resume() {
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    public void stopPlay() {
        if (mMediaPlayer != null) {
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
