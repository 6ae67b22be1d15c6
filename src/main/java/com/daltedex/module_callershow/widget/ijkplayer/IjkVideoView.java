package com.daltedex.module_callershow.widget.ijkplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one video at a time on an IjkMediaPlayer, drawn on a TextureView, and reports its events
 * to a VideoStateListener. States: 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 completed, -1 error.
 */
public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    private final TextureView mTextureView;
    private IjkMediaPlayer mMediaPlayer;
    private Surface mSurface;
    private VideoStateListener mListener;
    private int mState = STATE_IDLE;
    private boolean mLooping;
    private boolean mMute;
    private boolean mPauseOnPrepared;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Plays with no one told of the player's states (the incoming-call and call-style screens). */
    public void play(String url) {
        play(url, null);
    }

    public void play(String url, VideoStateListener listener) {
        release();
        mListener = listener;
        mMediaPlayer = new IjkMediaPlayer();
        final IjkMediaPlayer player = mMediaPlayer;
        player.setLooping(mLooping);
        applyVolume();
        if (mSurface != null) {
            player.setSurface(mSurface);
        }
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mState = STATE_PREPARED;
                if (mListener != null) {
                    mListener.onPrepared(mp);
                }
                if (mPauseOnPrepared) {
                    mPauseOnPrepared = false;
                    mState = STATE_PAUSED;
                    return;
                }
                mp.start();
                mState = STATE_PLAYING;
                if (mListener != null) {
                    mListener.onRenderingStart();
                }
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (mListener == null) {
                    return false;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mListener.onBufferingStart();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mListener.onBufferingEnd();
                }
                return mListener.onInfo(mp, what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (mListener != null) {
                    mListener.onBufferingUpdate(percent);
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (!mLooping) {
                    mState = STATE_COMPLETED;
                }
                if (mListener != null) {
                    mListener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                mState = STATE_ERROR;
                return mListener != null && mListener.onError(what, extra);
            }
        });
        try {
            player.setDataSource(url);
            mState = STATE_PREPARING;
            player.prepareAsync();
        } catch (Exception e) {
            mState = STATE_ERROR;
            if (mListener != null) {
                mListener.onError(0, 0);
            }
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mState == STATE_PREPARING) {
            mPauseOnPrepared = true;
        }
        if (mMediaPlayer != null && mState == STATE_PLAYING) {
            mMediaPlayer.pause();
            mState = STATE_PAUSED;
        }
    }

    public void resume() {
        mPauseOnPrepared = false;
        if (mMediaPlayer != null && (mState == STATE_PAUSED || mState == STATE_COMPLETED)) {
            mMediaPlayer.start();
            mState = STATE_PLAYING;
        }
    }

    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        release();
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPauseOnPrepared = false;
        mState = STATE_IDLE;
    }

    /** Releases the player; the view keeps no target state to clear. */
    public void release(boolean clearTargetState) {
        release();
    }

    public int getState() {
        return mState;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setIsLoop(boolean isLoop) {
        setLooping(isLoop);
    }

    public void setMute(boolean mute) {
        mMute = mute;
        applyVolume();
    }

    public void toggleMute() {
        setMute(!mMute);
    }

    public boolean isMute() {
        return mMute;
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            float volume = mMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        mSurface = null;
        if (mListener != null) {
            mListener.onSurfaceDestroyed();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
