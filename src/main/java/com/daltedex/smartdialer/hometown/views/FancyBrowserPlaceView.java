/*
 * Shows one video entry in a full-screen feed: a cover image and placeholder, the author's avatar,
 * name, level badge and text, like, comment and follow controls, and a playback progress bar, with
 * a shared player view moved in to play the video. bindPlace fills the views from a TweetModel and
 * loads its first picture as the cover. bindPlayer moves the player into the container and starts
 * playback. The player then reports back through the hook, sync and progress interfaces, which
 * hide the cover and spinner and move the bar. Manager callbacks and click handlers read and
 * update the shared mTweetModel, so bindPlace must run before any click is handled.
 */
package com.daltedex.smartdialer.hometown.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.daltedex.andes.tools.uitools.ContactPhotoView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.contact.follow.FollowManager;
import com.daltedex.smartdialer.hometown.commercial.interfaces.IAdCommentListener;
import com.daltedex.smartdialer.hometown.commercial.widget.AdCommentView;
import com.daltedex.smartdialer.hometown.fragments.VideoCommentContainerDialogFragment;
import com.daltedex.smartdialer.hometown.handler.CommentCountManager;
import com.daltedex.smartdialer.hometown.handler.CommentManager;
import com.daltedex.smartdialer.hometown.handler.HometownTweetManager;
import com.daltedex.smartdialer.hometown.handler.LikeManager;
import com.daltedex.smartdialer.hometown.interfaces.IFancyPlayerStateSync;
import com.daltedex.smartdialer.hometown.interfaces.IVideoPlayProgressCallback;
import com.daltedex.smartdialer.hometown.interfaces.IVideoStateHook;
import com.daltedex.smartdialer.hometown.module.CommentBean;
import com.daltedex.smartdialer.hometown.module.SourceType;
import com.daltedex.smartdialer.hometown.presenter.VideoReadStatusPresenter;
import com.daltedex.smartdialer.hometown.utils.TaskRuleUtils;
import com.daltedex.smartdialer.listener.ICommentCountListener;
import com.daltedex.smartdialer.listener.IFollowStatusListener;
import com.daltedex.smartdialer.listener.ILikeStatusListener;
import com.daltedex.smartdialer.retrofit.model.hometown.TweetModel;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.voiceavtor.entrance.index.video.VideoCommentVisibleListener;
import com.elrobex.night.R;

/**
 * One instance acts as click handler, ad listener, player state sync, progress callback, state
 * hook and manager listener, so passing this to the player and the managers wires up all of these
 * roles at once.
 */
public class FancyBrowserPlaceView extends ConstraintLayout implements View.OnClickListener, IAdCommentListener, IFancyPlayerStateSync, IVideoPlayProgressCallback, IVideoStateHook, ICommentCountListener, IFollowStatusListener, ILikeStatusListener, VideoCommentVisibleListener {
    public static final String TAG = "FancyBrowserPlaceView";
    /**
     * Placeholder layer, visible until the cover image has loaded or the video starts rendering.
     */
    private View mPlace;
    private View mPlayIcon;
    private FrameLayout mContainer;
    private ImageView mCoverIv;
    private ContactPhotoView mAvatar;
    private TextView mName;
    private ImageView mUserLevel;
    private TextView mContent;
    private LikeCountView mLikeCountView;
    private VideoCommentCountView mCommentCountView;
    private VideoCommentFollowView mFollowView;
    private TextView mCommentView;
    /**
     * Playback progress bar, reset to zero on each bindPlayer and advanced by onProgress.
     */
    private ProgressBar mProgressBar;
    /**
     * Loading spinner, tinted grey in the constructor and hidden once rendering starts or playback
     * resumes.
     */
    private ContentLoadingProgressBar mProgress;
    private AdCommentView mAdCommentView;

    /**
     * Player view handed in by bindPlayer and moved into mContainer; it is kept so that
     * onVideoCommentVisible can switch its looping.
     */
    private FancyBrowserPlayerView mFancyBrowserPlayerView;
    /**
     * Set only by bindPlace; onClick dereferences it and its tweet and user without null checks.
     */
    private TweetModel mTweetModel;
    /**
     * Set by bindPlayer; it chooses the comment hint text and whether comment-panel visibility
     * controls looping.
     */
    private int mSourceType;

    public FancyBrowserPlaceView(Context context) {
        this(context, null);
    }

    public FancyBrowserPlaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and caches its children. Registration with the follow,
     * like and comment-count managers, so changes elsewhere reach this view, happens in
     * onAttachedToWindow and is dropped again in onDetachedFromWindow.
     */
    public FancyBrowserPlaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_fancy_browser_video, this);
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_transparency_100));
        mPlace = findViewById(R.id.layout_fancy_browser_video_place);
        mPlayIcon = findViewById(R.id.layout_fancy_browser_video_play_icon);
        mCoverIv = (ImageView) findViewById(R.id.layout_fancy_browser_video_cover);
        mContainer = (FrameLayout) findViewById(R.id.layout_fancy_browser_video_container);
        mAvatar = (ContactPhotoView) findViewById(R.id.layout_fancy_browser_video_avatar);
        mName = (TextView) findViewById(R.id.layout_fancy_browser_video_name);
        mUserLevel = (ImageView) findViewById(R.id.layout_fancy_browser_video_user_level);
        mContent = (TextView) findViewById(R.id.layout_fancy_browser_video_content);
        mLikeCountView = (LikeCountView) findViewById(R.id.layout_fancy_browser_video_container_like);
        mCommentCountView = (VideoCommentCountView) findViewById(R.id.layout_fancy_browser_video_container_comment);
        mFollowView = (VideoCommentFollowView) findViewById(R.id.layout_fancy_browser_video_follow);
        mCommentView = (TextView) findViewById(R.id.layout_fancy_browser_video_comment);
        mCommentView.setOnClickListener(this);
        mCommentCountView.setOnClickListener(this);
        mAdCommentView = (AdCommentView) findViewById(R.id.adCommentView);
        mUserLevel.setOnClickListener(this);
        mAdCommentView.setAdCommentListener(this);
        // The listener is registered before onDownloadAD so that any ad result from this call
        // reaches onLoadAdListener.
        mAdCommentView.onDownloadAD();
        mAvatar.setOnClickListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.layout_fancy_browser_video_progressbar);
        mProgress = (ContentLoadingProgressBar) findViewById(R.id.layout_fancy_browser_video_progress);
        // MULTIPLY tints the indeterminate spinner drawable with the grey colour rather than
        // replacing it.
        mProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.grey_400), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps the screen awake while this view is attached and visible, so the display does not
        // sleep during playback.
        setKeepScreenOn(true);
        FollowManager.getInstance().registerFollowStatusListener(this);
        LikeManager.getInstance().registerLikeStatusListener(this);
        CommentCountManager.getInstance().registerCommentCountListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters from the three managers registered in onAttachedToWindow, so a detached view no
        // longer receives status callbacks.
        FollowManager.getInstance().unRegisterFollowStatusListener(this);
        LikeManager.getInstance().unRegisterLikeStatusListener(this);
        CommentCountManager.getInstance().unRegisterCommentCountListener(this);
    }

    /**
     * Attaches the shared player to this entry, resets progress and starts playback; the cover
     * stays up until the player reports that rendering has started.
     */
    public void bindPlayer(TweetModel tweetModel, FancyBrowserPlayerView fancyBrowserPlayerView, VideoReadStatusPresenter videoReadStatusPresenter, int sourceType) {
        TLog.i(TAG, "bindPlayer : tweetModel=[%s]", tweetModel);
        mFancyBrowserPlayerView = fancyBrowserPlayerView;
        mSourceType = sourceType;

        // Clears progress left over from the previous video before the new one reports any.
        mProgressBar.setProgress(0);
        // Passes this view to the player in three callback roles, so progress and state events
        // come back to this entry.
        fancyBrowserPlayerView.bind(tweetModel, this, this, this, videoReadStatusPresenter, sourceType);

        // A view can have only one parent, so addView below would throw IllegalStateException if
        // the player were still attached to another entry.
        if (fancyBrowserPlayerView.getParent() != null) {
            ((ViewGroup) fancyBrowserPlayerView.getParent()).removeView(fancyBrowserPlayerView);
        }

        // The cover hides the player's area until onRenderingStart or onPlayResume hides it again.
        mCoverIv.setVisibility(VISIBLE);
        fancyBrowserPlayerView.playVideo();

        // The player fills the width and wraps its height, and is centred vertically so shorter
        // video sits in the middle of the frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        mContainer.addView(fancyBrowserPlayerView, lp);

        // Non-sequence sources get a plain hint; the others get the first-comment reward prompt.
        if (SourceType.isNotSequencePlaybackType(mSourceType)) {
            mCommentView.setText("想说点啥...");
        } else {
            mCommentView.setText("抢首评，赢现金奖励～");
        }

    }

    /**
     * Fills the metadata views from the tweet and loads its cover; it also stores the model that
     * the click handlers and manager callbacks use.
     */
    public void bindPlace(TweetModel tweetModel) {
        TLog.i(TAG, "bindPlace : tweetModel=[%s]", tweetModel);
        mTweetModel = tweetModel;
        mLikeCountView.bindLikeStatus(tweetModel);
        mCommentCountView.bindComments(tweetModel);

        // With a null user the avatar, name, badge and follow views keep whatever they showed
        // before.
        if (tweetModel.user != null) {
            mAvatar.setImage(tweetModel.user.avatar);
            mName.setText(tweetModel.user.nickName);
            Glide.with(getContext()).load(tweetModel.user.userLevelPic).into(mUserLevel);
            mFollowView.bindFollowStatusAndUserInfo(tweetModel.user.followed, tweetModel.user.userId);
        }

        if (tweetModel.tweet != null) {
            mContent.setText(tweetModel.tweet.content);
        }

        mCoverIv.setVisibility(VISIBLE);
        mPlace.setVisibility(VISIBLE);
        // Only the first picture is used as the cover; SOURCE caches the original downloaded data
        // on disk.
        if (tweetModel != null && tweetModel.tweet != null && tweetModel.tweet.pictures != null && tweetModel.tweet.pictures.size() > 0) {
            Glide.with(getContext()).load(tweetModel.tweet.pictures.get(0)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new GlideDrawableImageViewTarget(mCoverIv) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    TLog.d(TAG, "bindPlace onLoadStarted :");
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    TLog.w(TAG, "bindPlace onLoadFailed : load error !!! error=[%s]", e);
                }

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                    super.onResourceReady(resource, transition);
                    TLog.d(TAG, "bindPlace onResourceReady :");
                    // Once the cover is ready the placeholder is removed, because the cover now
                    // fills that area.
                    mCoverIv.setImageDrawable(resource);
                    mPlace.setVisibility(GONE);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_fancy_browser_video_comment:
                // Writing a comment requires login; if not logged in, the login flow starts and
                // nothing else happens.
                if (!AccountUtil.isLogged()) {
                    AccountUtil.login(TPApplication.getAppContext(), TAG);
                    break;
                }
                // The bean carries the tweet id and the "video_play" origin with null comment id
                // and name, and it is broadcast through CommentManager before the input dialog
                // opens.
                CommentBean bean = new CommentBean();
                bean.mCommentId = null;
                bean.mTweetId = mTweetModel.tweet.id;
                bean.mCommentName = null;
                bean.mFrom = "video_play";
                TLog.i(TAG, "bindHolder commentBean=[%s]", bean);
                CommentManager.getInstance().notifyComment(bean);
                inputComment();
                break;
            case R.id.layout_fancy_browser_video_container_comment:
                // The cast needs this view's context to be an AppCompatActivity; any other context
                // throws ClassCastException here and in inputComment.
                VideoCommentContainerDialogFragment.start((AppCompatActivity) getContext(), mTweetModel.tweet.id, this, mSourceType);
                StatRecorder.record("path_personal_video", "hometown_video_comment_click", mTweetModel.tweet.id);
                break;
            // Opening the author's profile also requires login first.
            case R.id.layout_fancy_browser_video_avatar:
                if (!AccountUtil.isLogged()) {
                    AccountUtil.login(TPApplication.getAppContext(), TAG);
                    break;
                }
                HometownTweetManager.getInst().enterProfile(getContext(), mTweetModel.user.userId);
                break;
            // The level badge opens the task rule page without a login check.
            case R.id.layout_fancy_browser_video_user_level:
                TaskRuleUtils.showTaskRulePage(getContext());
                break;
        }
    }

    @Override
    public void onLoadAdListener(boolean isAdView) {
        // INVISIBLE rather than GONE keeps the comment box's space in the layout while the ad
        // comment view is shown.
        if (isAdView) {
            mCommentView.setVisibility(INVISIBLE);
        } else {
            mCommentView.setVisibility(VISIBLE);
        }
    }

    /**
     * Lets the player read the play icon's state held by this view.
     */
    @Override
    public boolean isPlayIconVisible() {
        return mPlayIcon.getVisibility() == VISIBLE;
    }

    @Override
    public void setPlayIconVisibility(int visible) {
        mPlayIcon.setVisibility(visible);
    }

    /**
     * Opens a non-cancelable comment dialog and publishes the trimmed text as a comment on the
     * bound tweet.
     */
    private void inputComment() {
        VideoCommentDialog videoCommentDialog = new VideoCommentDialog((AppCompatActivity) getContext(), R.style.BarrageDialog, this);
        videoCommentDialog.setView(new EditText(getContext()));
        videoCommentDialog.setCancelable(false);
        videoCommentDialog.setSendClickListen(new VideoCommentDialog.SendClickListen() {
            @Override
            public void onSendClick(String inputText) {
                // Input is trimmed first: "  hi " is sent as "hi", while "   " becomes empty and
                // shows the blank-comment toast instead.
                if (!TextUtils.isEmpty(inputText.trim())) {
                    // Without a bound tweet, nothing is sent and no message is shown.
                    if (mTweetModel == null) {
                        return;
                    }
                    HometownTweetManager.getInst().publishTweetComment(getContext(), mTweetModel.tweet.id, null, inputText.trim(), mSourceType);
                } else {
                    ToastUtil.showMessage(getContext(), "不能发送空白评论！");
                }
            }
        });
        videoCommentDialog.show();
    }

    @Override
    public void onLikeStatusChange(int likesStatus, int likesCount, String tweetId) {
        // Events for other tweets are ignored; TextUtils.equals also treats a null id as not
        // matching a non-null one.
        if (mTweetModel != null && mTweetModel.tweet != null && TextUtils.equals(tweetId, mTweetModel.tweet.id)) {
            // The change is written into the model as well, so a later rebind from mTweetModel
            // shows the new count and state.
            mTweetModel.tweet.likesCount = likesCount;
            mTweetModel.tweet.liked = likesStatus;
            mLikeCountView.bindLikeStatus(mTweetModel);
        }
    }

    @Override
    public void onFollowStatusChange(int followStatus, String userId) {
        // Follow events that arrive before bindPlace, or for a tweet without a user, are dropped.
        if (mTweetModel == null || mTweetModel.user == null) {
            return;
        }
        TLog.i(TAG, "onFollowStatusChange followStatus=[%d], userId=[%s], mTweetModel.user.userId=[%s]", followStatus, userId, mTweetModel.user.userId);
        // Only the change for this entry's author updates the model and the follow button.
        if (TextUtils.equals(userId, mTweetModel.user.userId)) {
            mTweetModel.user.followed = followStatus;
            mFollowView.refreshFollowStatus(followStatus);
        }
    }

    @Override
    public void onCommentChange(int commentCounts, String tweetId) {
        // Comment-count events before bindPlace, or for a tweet-less model, are dropped.
        if (mTweetModel == null || mTweetModel.tweet == null) {
            return;
        }
        TLog.i(TAG, "onCommentChange commentCounts=[%d], tweetId=[%s], mTweetModel.tweet.id=[%s]", commentCounts, tweetId, mTweetModel.tweet.id);
        // For this tweet only, the new count is stored and the count view is rebound from the
        // model.
        if (TextUtils.equals(tweetId, mTweetModel.tweet.id)) {
            mTweetModel.tweet.commentCount = commentCounts;
            mCommentCountView.bindComments(mTweetModel);
        }
    }

    @Override
    public void onCommentEvent(String action, String tweetId, String commentId, String subCommentId, String content) {

    }

    /**
     * For sequence-playback sources, the video loops while the comment panel is visible and stops
     * looping when it hides; other source types are not affected.
     */
    @Override
    public void onVideoCommentVisible(boolean visible) {
        TLog.i(TAG, "onVideoCommentVisible : visible=[%b], mSourceType=[%d]", visible, mSourceType);
        if (SourceType.isNotSequencePlaybackType(mSourceType)) {
            return;
        }
        if (mFancyBrowserPlayerView != null) {
            mFancyBrowserPlayerView.setLooping(visible);
        }
    }

    /**
     * progress is a fraction of the bar's maximum that is cast down: with max 100, 0.42 gives 42
     * and 0.999 gives 99.
     */
    @Override
    public void onProgress(float progress) {
        TLog.i(TAG, "onProgress : progress=[%s]", progress);
        mProgressBar.setProgress((int) (mProgressBar.getMax() * progress));
    }

    /**
     * The first rendered frame hides the spinner, the cover and the placeholder, uncovering the
     * video.
     */
    @Override
    public void onRenderingStart() {
        TLog.i(TAG, "onRenderingStart :");
        mProgress.setVisibility(GONE);
        mCoverIv.setVisibility(GONE);
        mPlace.setVisibility(GONE);
    }

    @Override
    public void onSurfaceDestroyed() {
        TLog.i(TAG, "onSurfaceDestroyed :");
        mCoverIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayResume() {
        TLog.i(TAG, "onPlayResume :");
        mProgress.setVisibility(GONE);
        mCoverIv.setVisibility(GONE);
    }
}
