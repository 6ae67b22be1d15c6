/*
 * Wraps an IjkVideoView that plays one caller-show video in a paged browser and relays its state
 * to two collaborators. A bind call stores the URL, the state sync that owns the play icon, and
 * the hook that receives playback and hint callbacks. The http URL of a bound item is turned into
 * a cache address through TugHandler. playVideo starts playback and pause shows the play icon.
 * resume and resumeForce continue from paused, but resumeForce treats a visible icon as a user
 * pause and leaves it alone.
 */
package com.daltedex.module_callershow.showdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.ShowItem;
import com.daltedex.module_callershow.showdetail.handler.TugHandler;
import com.daltedex.module_callershow.widget.ijkplayer.IjkVideoView;
import com.daltedex.module_callershow.widget.ijkplayer.VideoStateListener;
import com.daltedex.module_callershow.widget.verticalviewpager.IFancyBrowserVideoLoopHook;
import com.daltedex.module_callershow.widget.verticalviewpager.IFancyPlayerStateSync;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class FancyBrowserPlayerView extends FrameLayout implements View.OnClickListener, VideoStateListener {

    private static final String TAG = "FancyBrowserPlayerView";

    private IjkVideoView mPlayer;
    private String mUrl;
    private int mPreStaus;
    private boolean isErrorHappen;

    public FancyBrowserPlayerView(Context context) {
        this(context, null);
    }

    public FancyBrowserPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FancyBrowserPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cs_layout_fancy_browser_player, this);
        mPlayer = findViewById(R.id.layout_fancy_browser_player);
        // Keeps the screen on while this view is attached and visible.
        setKeepScreenOn(true);

    }

    private int mPositionInList;
    private IVideoStateHook mIVideoStateHook;
    private IFancyPlayerStateSync mStateSync;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recordPlayerDuration();
        TLog.i(TAG, "onDetachedFromWindow :");
        // Stops playback when the view leaves the window, so playback does not go on after the
        // page is removed.
        purge();
    }

    public void bind(String url, IFancyPlayerStateSync stateSync, IVideoStateHook videoStateHook) {
        // Plain-URL binding: with mShowItem null, playVideo skips the TugHandler lookup and
        // getVideoUrl returns null.
        mPositionInList = 0;
        mIVideoStateHook = videoStateHook;
        mStateSync = stateSync;
        mShowItem = null;
        mUrl = url;
    }

    private ShowItem mShowItem;

    public void bind(ShowItem showItem, int position, IFancyPlayerStateSync stateSync, IVideoStateHook videoStateHook) {
        mPositionInList = position;
        mIVideoStateHook = videoStateHook;
        mStateSync = stateSync;
        mShowItem = showItem;
        mUrl = showItem.getVideoUrl();
        TLog.i(TAG, "bind 1 : url=[%s]", mUrl);
        // Only URLs starting with http go through TugHandler, which returns the original URL for
        // zero-duration items or when the proxy fails.
        if (!TextUtils.isEmpty(mUrl) && mUrl.startsWith("http")) {
            mUrl = TugHandler.getInstance().getLocalFilePath(showItem);
        }
        TLog.i(TAG, "bind 2 : url=[%s]", mUrl);

    }

    public void resume() {
        TLog.i(TAG, "resume :");
        int state = getPlayerState();
        // Only a paused player can resume; any other state, including preparing, is left alone.
        if (state != IjkVideoView.STATE_PAUSED) {
            TLog.i(TAG, "resume : state is not pause ! state=[%s]", state);

            return;
        }

        mPlayer.resume();
        if (mIVideoStateHook != null) {
            mIVideoStateHook.onPlayResume();
        }

        if (mStateSync != null) {
            mStateSync.setPlayIconVisibility(View.GONE);
        }
    }

    public void resumeForce() {
        TLog.i(TAG, "resumeForce :");
        // A visible play icon means pause() stopped a playing video, since pause() shows it;
        // pauseForce leaves the icon hidden, so only pauseForce pauses are undone here.
        if (mStateSync != null && mStateSync.isPlayIconVisible()) {
            TLog.i(TAG, "resumeForce : play_ring icon is show !");
            return;
        }

        int state = getPlayerState();
        TLog.i(TAG, "resumeForce : state=[%s]", getPlayerState());
        if (state == IjkVideoView.STATE_PREPARING) {
            // A pause asked for while preparing is only pending; drop it so playback starts when prepared.
            mPlayer.resume();
            return;
        }
        if (state != IjkVideoView.STATE_PAUSED) {
            TLog.i(TAG, "resumeForce : state is not pause ! state=[%s]", state);

            return;
        }

        mPlayer.resume();
        if (mIVideoStateHook != null) {
            mIVideoStateHook.onPlayResume();
        }

        if (mStateSync != null) {
            mStateSync.setPlayIconVisibility(View.GONE);
        }
    }


    public void pause() {
        // Only a playing video is paused; the icon then marks a user pause that resumeForce will
        // respect.
        int state = mPlayer.getState();
        TLog.i(TAG, "pause : state=[%s]", state);
        if (state != IjkVideoView.STATE_PLAYING) {
            return;
        }

        mPlayer.pause();

        if (mStateSync != null) {
            mStateSync.setPlayIconVisibility(View.VISIBLE);
        }
    }

    public void pauseForce() {
        // Pauses without showing the play icon, so resumeForce can later continue playback.
        mPlayer.pause();
    }

    public void playVideo() {
        TLog.i(TAG, "playVideo : mUrl=[%s]", mUrl);
        // For item bindings the address is resolved again on each play while the URL still starts
        // with http.
        if (mShowItem != null && !TextUtils.isEmpty(mUrl) && mUrl.startsWith("http")) {
            mUrl = TugHandler.getInstance().getLocalFilePath(mShowItem);
        }
        TLog.i(TAG, "playVideo mUrl=[%s]", mUrl);

        if (mStateSync != null) {
            mStateSync.setPlayIconVisibility(View.GONE);
        }

        // Exceptions from starting playback are logged and swallowed, leaving the icon hidden.
        try {
            mPlayer.play(mUrl, this);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
    }

    public void setLooping(boolean isLooping) {
        TLog.i(TAG, "setLooping : isLooping=[%b]", isLooping);
        mPlayer.setLooping(isLooping);
    }

    public void setIsLoop(boolean isLoop) {
        if (mPlayer != null) {
            mPlayer.setIsLoop(isLoop);
        }
    }

    public int getPlayerState() {
        // Reports STATE_IDLE when the inflated layout gave no player view.
        if (mPlayer == null) {
            return IjkVideoView.STATE_IDLE;
        }
        return mPlayer.getState();
    }

    public String getVideoUrl() {
        return mShowItem == null ? null : mShowItem.getVideoUrl();
    }

    private void onTapVideo() {
        int state = getPlayerState();
        TLog.i(TAG, "onTapVideo : state=[%s]", state);
    }

    @Override
    public void onClick(View view) {
        onTapVideo();
    }

    private void recordPlayerDuration() {
        TLog.i(TAG, "onDetachedFromWindow : mPlayer=[%s]", mPlayer);
    }

    @Override
    public void onBufferingStart() {
        if (mIVideoStateHook != null) {
            mIVideoStateHook.onBufferingStart();
        }
    }

    @Override
    public void onBufferingEnd() {
        if (mIVideoStateHook != null) {
            mIVideoStateHook.onBufferingEnd();
        }
    }

    @Override
    public void onRenderingStart() {
        TLog.i(TAG, "onRenderingStart :");
        if (mIVideoStateHook != null) {
            mIVideoStateHook.onRenderingStart();
        }

        isErrorHappen = false;
    }

    @Override
    public void onCompletion() {
        TLog.i(TAG, "onCompletion :");
        // Loop handling goes to the hosting context when it implements IFancyBrowserVideoLoopHook;
        // otherwise completion is only logged.
        if (getContext() != null && getContext() instanceof IFancyBrowserVideoLoopHook) {
            ((IFancyBrowserVideoLoopHook) getContext()).onPlayCompletion();
        } else {
            TLog.e(TAG, "onCompletion : cannot find the parent activity!!");
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        TLog.i(TAG, "onSurfaceDestroyed :");
        if (mIVideoStateHook != null) {
            mIVideoStateHook.onSurfaceDestroyed();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        TLog.i(TAG, "onPrepared :");
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onSeekRenderingStart() {
    }

    @Override
    public void onBufferingUpdate(int i) {

    }

    @Override
    public boolean onError(int i, int i1) {
        TLog.i(TAG, "onError : what=[%d], extra=[%d]", i, i1);
        // Only error code -10000 shows the centered network toast; every error returns false.
        if (i == -10000) {
            ToastUtil.showMessageInCenter(getContext(), "主人，手机网络不太顺畅哦");
        }

        return false;
    }


    public void purge() {
        TLog.i(TAG, "purge :");

        if (mPlayer != null) {
            mPlayer.stop();
        }


    }

    public long getCurrentPosition() {
        // Returns 0 when there is no player.
        if (mPlayer == null) {
            return 0;
        }

        return mPlayer.getCurrentPosition();
    }

    public boolean isPlaying() {
        if (mPlayer == null) {
            return true;
        }

        return mPlayer.isPlaying();
    }

    /**
     * This method and the hint and reward-lock methods below forward to the hook and do nothing
     * when no hook is bound.
     */
    public void mockPreview() {
        if (mIVideoStateHook != null) {
            mIVideoStateHook.mockPreview();
        }
    }

    public boolean toggleSound() {
        // Returns the mute state after toggling, so true means the video is now muted.
        mPlayer.toggleMute();

        return mPlayer.isMute();
    }

    public void setAsUsingItem(ShowItem showItem) {
        if (mIVideoStateHook != null) {
            mIVideoStateHook.setAsUsingItem();
        }
    }

    public void displaySetHint() {
        if (mIVideoStateHook != null) {
            mIVideoStateHook.displaySetHint();
        }
    }

    public void displayScrollHint() {
        if (mIVideoStateHook != null) {
            mIVideoStateHook.displayScrollHint();
        }
    }

    public void hideScrollHint() {
        if (mIVideoStateHook != null) {
            mIVideoStateHook.hideScrollHint();
        }
    }

    public boolean isScrollHintDisplaying() {
        // With no hook bound this reports true.
        if (mIVideoStateHook != null) {
            return mIVideoStateHook.isScrollHintDisplaying();
        }

        return true;
    }

    public void hideTTRewardAdLock() {
        if(mIVideoStateHook != null) {
            mIVideoStateHook.hideTTRewardAdLock();
        }
    }

    public void hideTTRewardAdHint() {
        if(mIVideoStateHook != null) {
            mIVideoStateHook.hideTTRewardAdHint();
        }
    }

}
