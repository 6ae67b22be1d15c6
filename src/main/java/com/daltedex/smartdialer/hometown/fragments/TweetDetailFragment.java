/*
 * Shows one tweet's detail page: the author, text, a picture or a video player, the users who
 * liked it and a paged, expandable comment list. newInstance puts the tweet and its first comment
 * page into the arguments. onCreateView reads them back and builds every view from that data
 * through initViews. Later pages come from TweetDetailPresenter through the load-more callback
 * into bindCommentData. Changes made elsewhere arrive through the comment, comment-count, like,
 * follow and tweet-action managers, which this fragment registers with in onCreateView and
 * bindTweetInfo and unregisters from in onDestroy. mTweetModel is the shared state that all these
 * callbacks read and update.
 */
package com.daltedex.smartdialer.hometown.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.andes.actionmanager.ContactManager;
import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.ots.net.RxBus;
import com.daltedex.smartdialer.v6.ringtone.IconFontTextView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.smartdialer.contact.follow.FollowManager;
import com.daltedex.smartdialer.hometown.FancyBrowserVideoActivity;
import com.daltedex.smartdialer.hometown.HometownTweetDetailActivity;
import com.daltedex.smartdialer.hometown.TweetLikesAllActivity;
import com.daltedex.smartdialer.hometown.adapter.HometownLikedAdapter;
import com.daltedex.smartdialer.hometown.adapter.TweetDetailCommentAdapter;
import com.daltedex.smartdialer.hometown.contract.TweetDetailContract;
import com.daltedex.smartdialer.hometown.event.PlayerStartEvent;
import com.daltedex.smartdialer.hometown.handler.CommentCountManager;
import com.daltedex.smartdialer.hometown.handler.CommentManager;
import com.daltedex.smartdialer.hometown.handler.HometownTweetManager;
import com.daltedex.smartdialer.hometown.handler.LikeManager;
import com.daltedex.smartdialer.hometown.handler.TweetManager;
import com.daltedex.smartdialer.hometown.interfaces.ICommentListener;
import com.daltedex.smartdialer.hometown.interfaces.INetworkCheckCallback;
import com.daltedex.smartdialer.hometown.interfaces.IRefreshDataHook;
import com.daltedex.smartdialer.hometown.interfaces.ITweetActionListener;
import com.daltedex.smartdialer.hometown.module.CommentBean;
import com.daltedex.smartdialer.hometown.module.TweetDetailAndCommentWrapper;
import com.daltedex.smartdialer.hometown.presenter.TweetDetailPresenter;
import com.daltedex.smartdialer.hometown.utils.VideoUtils;
import com.daltedex.smartdialer.hometown.views.CommentCountView;
import com.daltedex.smartdialer.hometown.views.CommentView;
import com.daltedex.smartdialer.hometown.views.CustomLinearLayoutManager;
import com.daltedex.smartdialer.hometown.views.FollowView;
import com.daltedex.smartdialer.hometown.views.LikeCountView;
import com.daltedex.module_callershow.widget.ijkplayer.IjkVideoView;
import com.daltedex.module_callershow.widget.ijkplayer.VideoStateListener;
import com.daltedex.smartdialer.listener.ICommentCountListener;
import com.daltedex.smartdialer.listener.IFollowStatusListener;
import com.daltedex.smartdialer.listener.ILikeStatusListener;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.smartdialer.pref.MemoryVariable;
import com.daltedex.smartdialer.retrofit.model.hometown.HometownTweetDetailResult;
import com.daltedex.smartdialer.retrofit.model.hometown.TweetModel;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.HometownTweetDetailCommentBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentResultBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetDetailCommentUserBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetUserBean;
import com.daltedex.smartdialer.touchlife.util.ResUtil;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.dialer.base.baseutil.ScreenSizeUtil;
import com.elrobex.night.R;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.a;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements the listener interfaces so the singleton managers can call back into this page. The
 * host activity must be a HometownTweetDetailActivity, because onCreateView and onDestroy cast
 * getActivity() to that type to add and remove the touch listener.
 */
public class TweetDetailFragment extends BaseFragment implements View.OnClickListener, TweetDetailContract.ITweetDetailView,
        ICommentListener, INetworkCheckCallback, ITweetActionListener, ICommentCountListener,
        IFollowStatusListener, ILikeStatusListener {

    /**
     * Values for mTextState. NOT_OVERFLOW means the content fits in four lines and the toggle is
     * hidden. COLLAPSED means the text is clipped to four lines. EXPANDED means the full text is
     * shown after a toggle tap.
     */
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_EXPANDED = 2;
    public static final int STATE_NOT_OVERFLOW = 0;

    private static final String TAG = "TweetDetailFragment";

    /**
     * Taken from the root view in initViews before bindTweetInfo runs, because the Glide avatar
     * load and the profile, preview and delete calls all use it.
     */
    private Context mContext;
    private RecyclerView rvLiked;
    private IconFontTextView btnLikedNext;

    /**
     * The tweet currently shown, taken from the detail result. The like, follow and comment
     * callbacks update its counters and flags in place, so later rebinds show the new values.
     */
    private TweetModel mTweetModel;
    private IjkVideoView mVideoPlayerView;
    private ImageView mPlayerBg;
    private ImageView mPlayerBlur;
    private View mPlayerFrame;
    private ProgressBar mLoadingProgressBar;
    private View mPlayerIcon;
    private TextView mVideoDurationTv;
    private ImageView mPlayCountIv;
    private TextView mPlayCountTv;

    private TextView mDelete;
    private CircleImageView mAvatar;
    private TextView mName;
    private TextView mAddress;
    private TextView mContent;
    /**
     * Set by the pre-draw listener in bindTweetInfo once the real line count is known, then
     * flipped between COLLAPSED and EXPANDED by taps on the toggle.
     */
    public int mTextState = STATE_NOT_OVERFLOW;
    private TextView mToggle;
    private ImageView mPicture;
    private FollowView mFollowView;
    private LikeCountView mLikeCountView;
    private CommentCountView mCommentCountView;
    private TextView txtLikeNumber;
    private View rlLiked;

    private TweetDetailPresenter mTweetDetailPresenter;
    private TweetDetailCommentAdapter mTweetDetailCommentAdapter;
    private CommentView mCommentView;
    private ExpandableListView mCommentExpandableListView;
    /**
     * Set to true when a load-more request is sent and cleared in bindCommentData, so a second
     * scroll to the bottom cannot start a duplicate request for the same page.
     */
    private boolean mIsLoading;
    /**
     * True while the last comment result had withoutData == 0; load-more does nothing once it
     * turns false.
     */
    private boolean mHasMoreData;
    private TweetDetailAndCommentWrapper mTweetDetailAndCommentWrapper;
    private String mTweetId;
    private int mSourceType;
    private j mRefreshLayout;
    /**
     * Page index passed to loadMoreData. bindCommentData sets it to 1 after the first page and
     * adds one after each appended page.
     */
    private int mStartNum;
    private HometownLikedAdapter hometownLikedAdapter;
    private IRefreshDataHook mIRefreshDataHook;

    /**
     * The wrapper must be Serializable because it travels in the arguments Bundle. The three keys
     * written here are the ones onCreateView reads back.
     */
    public static TweetDetailFragment newInstance(TweetDetailAndCommentWrapper tweetDetailCommentWrapper, String tweetId,
                                                  IRefreshDataHook iRefreshDataHook, int sourceType) {
        final Bundle args = new Bundle();
        args.putSerializable("tweet_detail", tweetDetailCommentWrapper);
        args.putString("tweet_id", tweetId);
        args.putInt("source_type", sourceType);
        final TweetDetailFragment fragment = new TweetDetailFragment();
        fragment.mIRefreshDataHook = iRefreshDataHook;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tweet_detail, container, false);
        mTweetDetailAndCommentWrapper = (TweetDetailAndCommentWrapper) getArguments().getSerializable("tweet_detail");
        mTweetId = getArguments().getString("tweet_id");
        mSourceType = getArguments().getInt("source_type");
        TLog.i(TAG, "onCreateView : mTweetDetailAndCommentWrapper=[%s], mTweetId=[%s]", mTweetDetailAndCommentWrapper, mTweetId);
        StatRecorder.record("path_hometown", "hometown_behaviour_2", "hometown_tweet_detail_page_show");
        initViews(view);
        CommentManager.getInstance().registerCommentListener(this);
        TweetManager.getInstance().registerTweetActionListener(this);

        ((HometownTweetDetailActivity) getActivity()).registerMyTouchListener(myTouchListener);
        TweetManager.getInstance().registerTweetActionListener(this);
        CommentCountManager.getInstance().registerCommentCountListener(this);
        mTweetDetailPresenter = new TweetDetailPresenter(TweetDetailFragment.this);
        return view;
    }

    /**
     * Hit-tests each forwarded touch against the comment view's window bounds. For example, with
     * the view at top 1500 and height 200, its bottom is 1700, so a touch at raw y 1800 lies
     * outside and hides the keyboard.
     */
    HometownTweetDetailActivity.MyTouchListener myTouchListener = new HometownTweetDetailActivity.MyTouchListener() {

        @Override
        public void onTouchEvent(MotionEvent event) {
            // Any exception from the location lookup or hit test is logged here instead of being
            // thrown back into the activity's touch handling.
            try {
                // hide the keyboard when the touch falls outside the comment view
                if (mCommentView != null && mCommentView instanceof CommentView) {
                    // getLocationInWindow fills this array with the view's left and top edges in
                    // window coordinates; the right and bottom edges are derived below from its
                    // width and height.
                    int[] leftTop2 = {0, 0};
                    mCommentView.getLocationInWindow(leftTop2);
                    int appLocationLeft = leftTop2[0];
                    int appLocationTop = leftTop2[1];
                    int appLocationRight = appLocationLeft + mCommentView.getWidth();
                    int appLocationBottom = appLocationTop
                            + mCommentView.getHeight();
                    if (((event.getRawX() < (appLocationLeft)) || (event
                            .getRawX() > (appLocationRight)))
                            || ((event.getY() < (appLocationTop)) || (event
                            .getRawY() > (appLocationBottom)))) {
                        mCommentView.doHideKeyboard();
                    }
                }
            } catch (Exception e) {
                TLog.printStackTrace(e);
            }
        }

    };

    /**
     * Finds every view and wires the click handlers, then binds in order: tweet info, the
     * liked-users row, the refresh layout, and finally the first comment page taken from the
     * arguments.
     */
    private void initViews(View view) {
        mCommentView = (CommentView) view.findViewById(R.id.frag_tweet_detail_comment);
        mAvatar = (CircleImageView) view.findViewById(R.id.holder_avatar);
        mName = (TextView) view.findViewById(R.id.holder_name);
        mAddress = (TextView) view.findViewById(R.id.holder_address);
        mContent = (TextView) view.findViewById(R.id.holder_content);
        mToggle = (TextView) view.findViewById(R.id.holder_tv_toggle);
        mPicture = (ImageView) view.findViewById(R.id.holder_picture);
        mDelete = (TextView) view.findViewById(R.id.holder_delete);
        mFollowView = (FollowView) view.findViewById(R.id.holder_follow);
        mLikeCountView = (LikeCountView) view.findViewById(R.id.holder_like);
        mCommentCountView = (CommentCountView) view.findViewById(R.id.holder_comment);
        mCommentCountView.setOnClickListener(this);
        mVideoPlayerView = (IjkVideoView) view.findViewById(R.id.player);
        mPlayerBg = (ImageView) view.findViewById(R.id.bg_image);
        mPlayerFrame = view.findViewById(R.id.player_frame);
        mPlayerBlur = (ImageView) view.findViewById(R.id.blur_image);
        mLoadingProgressBar = (ProgressBar) view.findViewById(R.id.loading_view);
        mPlayerIcon = view.findViewById(R.id.player_icon);
        mVideoDurationTv = (TextView) view.findViewById(R.id.holder_tweet_detail_video_duration);
        mPlayCountIv = (ImageView) view.findViewById(R.id.holder_tweet_detail_video_play_count_icon);
        mPlayCountTv = (TextView) view.findViewById(R.id.holder_tweet_detail_video_play_count);

        // Must be set before bindTweetInfo below, which passes mContext to Glide for the avatar
        // and picture loads.
        mContext = view.getContext();

        mAvatar.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        mToggle.setOnClickListener(this);
        mPlayerFrame.setOnClickListener(this);

        bindTweetInfo(mTweetDetailAndCommentWrapper.detailResult);

        txtLikeNumber = (TextView) view.findViewById(R.id.txt_like_number);
        rvLiked = (RecyclerView) view.findViewById(R.id.rv_liked);
        rlLiked = view.findViewById(R.id.rl_liked);
        btnLikedNext = (IconFontTextView) view.findViewById(R.id.btn_like_next);

        // Adds a right-hand gap after each avatar in the horizontal liked list.
        rvLiked.addItemDecoration(new SimplePaddingDecoration(rvLiked.getContext()));
        hometownLikedAdapter = new HometownLikedAdapter();

        // Fills the count header from the hometown_like_number format string; onCommentChange
        // rewrites the same text whenever the count changes.
        txtLikeNumber.setText(String.format(ResUtil.getString(R.string.hometown_like_number),
                mTweetDetailAndCommentWrapper.detailResult.tweetInfo.tweet.commentCount));
        bindLikedViewData();

        mCommentExpandableListView = (ExpandableListView) view.findViewById(R.id.holder_tweet_header_expandableListView);
        mRefreshLayout = (j) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.g(false);
        mRefreshLayout.f(false);
        // Requests page mStartNum only when more data exists and no request is pending. The
        // presenter is created on demand if it is missing, and its result comes back through
        // bindCommentData.
        mRefreshLayout.b(new a() {
            @Override
            public void onLoadMore(j refreshlayout) {
                TLog.i(TAG, "=========== load more =========");
                if (mHasMoreData && !mIsLoading) {
                    if (mTweetDetailPresenter == null) {
                        mTweetDetailPresenter = new TweetDetailPresenter(TweetDetailFragment.this);
                    }
                    mTweetDetailPresenter.loadMoreData(mTweetId, mStartNum);
                    mIsLoading = true;
                }
            }
        });

        // Passing null removes the default expand/collapse arrow from each comment group.
        mCommentExpandableListView.setGroupIndicator(null);
        mTweetDetailCommentAdapter = new TweetDetailCommentAdapter(getActivity());
        mTweetDetailCommentAdapter.setFragmentManager(getFragmentManager());
        mCommentExpandableListView.setAdapter(mTweetDetailCommentAdapter);
        // isFirstFetch is true, so the adapter is filled from the arguments rather than appended
        // to, and mStartNum becomes 1.
        bindCommentData(mTweetDetailAndCommentWrapper.tweetCommentResult, true);
    }

    /**
     * Expands every group so that replies are visible without a tap. bindCommentData calls it
     * after each bind, because groups added to the adapter start collapsed.
     */
    private void expandAll() {
        int groupCount = mTweetDetailCommentAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mCommentExpandableListView.expandGroup(i);
        }
    }


    /**
     * Returns without binding anything when the result is null; in that case the follow, like and
     * comment-count listeners below are never registered. Type 2 shows the video frame, and any
     * other type shows the first picture, so pictures must hold at least one entry for those
     * tweets.
     */
    private void bindTweetInfo(HometownTweetDetailResult hometownTweetDetailResult) {
        TLog.i(TAG, "bindTweetInfo hometownTweetDetailResult is [%s]", hometownTweetDetailResult);
        if (hometownTweetDetailResult == null) {
            return;
        }
        mTweetModel = hometownTweetDetailResult.tweetInfo;
        mFollowView.bindFollowStatusAndUserInfo(mTweetModel.user.followed, mTweetModel.user.userId);
        mFollowView.setTweetModel(mTweetModel);
        mFollowView.setFromSource(2);
        // Loads the avatar cropped to fill the circle, falling back to the default avatar drawable
        // if the load fails.
        Glide.with(mContext).load(mTweetModel.user.avatar).error(R.drawable.chat_group_packet_avatar_default).centerCrop().into(mAvatar);
        mName.setText(mTweetModel.user.nickName);
        mAddress.setText(mTweetModel.user.hometowns);
        TLog.i(TAG, "current bean type : " + mTweetModel.tweet.type);
        // type 2 is a video tweet
        if (mTweetModel.tweet.type == 2) {
            mPicture.setVisibility(View.GONE);
            // Shows the frame with a loading spinner and no play icon while loadVideoInfo sizes
            // it; the spinner is hidden again once rendering starts or when autoplay is skipped.
            mPlayerFrame.setVisibility(View.VISIBLE);
            mPlayerIcon.setVisibility(View.GONE);
            mLoadingProgressBar.setVisibility(View.VISIBLE);
            loadVideoInfo();

        } else {
            // Sizes the picture view before Glide loads into it, so fitCenter scales the image
            // into the computed box.
            resizeImage();
            mPlayerFrame.setVisibility(View.GONE);
            mPicture.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mTweetModel.tweet.pictures.get(0)).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(mPicture);
        }
        mLikeCountView.bindLikeStatus(mTweetModel);
        mCommentCountView.bindComments(mTweetModel);
        // INVISIBLE rather than GONE keeps the delete label's space in the layout when it is
        // hidden.
        mDelete.setVisibility(mTweetModel.user.isShowDelete() ? View.VISIBLE : View.INVISIBLE);
        // Null lastOnlineTime and distance are replaced with empty strings on the model itself, so
        // any later reader of this same model sees non-null values.
        if (mTweetModel.user.lastOnlineTime == null) {
            mTweetModel.user.lastOnlineTime = "";
        }
        if (mTweetModel.user.distance == null) {
            mTweetModel.user.distance = "";
        }

        // A one-shot pre-draw hook, because the line count is only known after layout. It removes
        // itself first so it does not run on every frame. Six lines of text give four visible
        // lines, the toggle and COLLAPSED; three lines give a hidden toggle and NOT_OVERFLOW.
        mContent.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        mContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (mContent.getLineCount() > 4) {
                            mContent.setMaxLines(4);
                            mToggle.setVisibility(View.VISIBLE);
                            mTextState = STATE_COLLAPSED;
                        } else {
                            mToggle.setVisibility(View.GONE);
                            mTextState = STATE_NOT_OVERFLOW;
                        }
                        return true;
                    }

                });

        // Reads tweet.video for every tweet type, so video must be non-null even when the tweet
        // shows a picture.
        mVideoDurationTv.setText(VideoUtils.durationToStr(mTweetModel.tweet.video.duration));
        mPlayCountTv.setText(getPlayCount(mTweetModel.tweet.video.playCount));
        // Resets any earlier four-line limit, so the pre-draw hook counts the full number of lines
        // in the new text.
        mContent.setMaxLines(Integer.MAX_VALUE);
        mContent.setText(mTweetModel.tweet.content);

        // A null comment id and null name make the comment box target the tweet itself rather than
        // a reply.
        CommentBean commentBean = new CommentBean();
        commentBean.mCommentId = null;
        commentBean.mTweetId = mTweetModel.tweet.id;
        commentBean.mCommentName = null;
        commentBean.mFrom = "detail_info";
        TLog.i(TAG, "bindTweetInfo commentBean=[%s]", commentBean);
        if (commentBean == null) {
            return;
        }

        // Because mFrom was just set to "detail_info", the keyboard stays closed when the page
        // first opens.
        if (!TextUtils.equals("detail_info", commentBean.mFrom))
            mCommentView.doShowKeyboard();

        mCommentView.setCommentInfo(commentBean, mSourceType);

        // Registered only after a non-null result has been bound, since the callbacks dereference
        // mTweetModel; all of them are unregistered in onDestroy.
        FollowManager.getInstance().registerFollowStatusListener(TweetDetailFragment.this);
        LikeManager.getInstance().registerLikeStatusListener(TweetDetailFragment.this);
        CommentCountManager.getInstance().registerCommentCountListener(this);

        // Autoplays only on Wi-Fi. On other networks the spinner is swapped for the play icon and
        // the cover image, and the user starts playback by tapping the frame.
        if (mTweetModel.tweet.type == 2) {
            if (NetworkUtil.isWifi()) {
                playVideo();
            } else {
                mLoadingProgressBar.setVisibility(View.GONE);
                mPlayerIcon.setVisibility(View.VISIBLE);
                mPlayerBg.setVisibility(View.VISIBLE);
            }
            // bindTweetInfo runs from initViews before onCreateView creates the presenter, so it
            // is created here if it is still missing.
            if (mTweetDetailPresenter == null) {
                mTweetDetailPresenter = new TweetDetailPresenter(this);
            }
            mTweetDetailPresenter.controlVideo();
        }
    }

    /**
     * Counts above 10000 are shown in units of 10000 with one decimal and a W suffix. For example,
     * 123456 becomes 12.3456, which formats as "12.3W". Exactly 10000 is not above the limit, so
     * it prints as "10000".
     */
    private String getPlayCount(int playCount) {
        if (playCount > 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            return decimalFormat.format(playCount / 10000.0f) + "W";
        }
        return "" + playCount;
    }

    /**
     * Leaves the layout untouched when the tweet or its first picture is missing. Otherwise it
     * loads the blurred and plain cover images and edits the frame, cover and player layout params
     * in place from the first picture's size.
     */
    private void loadVideoInfo() {
        if (mTweetModel.tweet == null) {
            return;
        }
        if (mTweetModel.tweet.pictures == null || mTweetModel.tweet.pictures.size() < 1) {
            return;
        }
        //get screen width
        int screenWidth = ScreenSizeUtil.getScreenSize().widthPixels;
        RelativeLayout.LayoutParams frameRl = (RelativeLayout.LayoutParams) mPlayerFrame.getLayoutParams();
        RelativeLayout.LayoutParams bgRl = (RelativeLayout.LayoutParams) mPlayerBg.getLayoutParams();
        RelativeLayout.LayoutParams videoRl = (RelativeLayout.LayoutParams) mVideoPlayerView.getLayoutParams();

        // Glide is given the application context here, so these two loads follow the application's
        // lifecycle rather than this fragment's.
        Glide.with(TPApplication.getAppContext())
                .load(mTweetModel.tweet.blurPictures.get(0))
                .into(mPlayerBlur);
        Glide.with(TPApplication.getAppContext())
                .load(mTweetModel.tweet.pictures.get(0))
                .into(mPlayerBg);

        int width = mTweetModel.tweet.picturesWidth.get(0);
        int height = mTweetModel.tweet.picturesHeight.get(0);

        TLog.d(TAG, "loadVideoInfo 1 : width=[%d], height=[%d], screenWidth=[%d]", width, height, screenWidth);
        // Multiplication comes before the integer division to keep precision. On a 1080-pixel
        // screen, a 1920x1080 landscape video gives a frame 1080*1080/1920 = 607 high. A 720x1280
        // portrait video gives a square 1080 frame, with the cover and player 720*1080/1280 = 607
        // wide.
        if (width > height) {
            //landscape video
            frameRl.height = screenWidth * height / width;
            bgRl.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            videoRl.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            //portrait video
            frameRl.height = screenWidth;
            videoRl.width = bgRl.width = width * screenWidth / height;
            TLog.d(TAG, "loadVideoInfo 2 : bgRl.width=[%d], videoRl.width=[%d], screenWidth=[%d]", bgRl.width, videoRl.width, screenWidth);
        }
    }

    /**
     * Converts the stored picture size to pixels using the screen density and returns unchanged if
     * either side is not positive. Tall images get a fixed 300x533, wide ones keep their size, and
     * others are raised to 300 high. At density 3, a 50x80 picture becomes 150x240, then 187x300.
     */
    private void resizeImage() {
        float pixelDensity = TPApplication.getAppContext().getResources().getDisplayMetrics().density;
        int width = (int) (mTweetModel.tweet.picturesWidth.get(0) * pixelDensity);
        int height = (int) (pixelDensity * mTweetModel.tweet.picturesHeight.get(0));
        if (width <= 0 || height <= 0) {
            return;
        }
        TLog.d(TAG, "resizeImage width=[%d], height=[%d]", width, height);
        // Height more than twice the width counts as a long image. For example, 600x1500 gives
        // 1500 > 1200.
        if (height > width * 2) {
            //long image
            TLog.d(TAG, "long image hit");
            width = 300;
            height = 533;
        } else if (width > height * 2) {
            //short image keeps its size
        } else {
            //normal image
            TLog.d(TAG, "normal image hit");
            if (height < 300) {
                //normal image too narrow
                TLog.d(TAG, "normal image too narrow hit");
                // Scales the width by the same ratio as the height so the aspect ratio is kept;
                // 150x240 becomes 150*300/240 = 187 wide.
                width = width * 300 / height;
                height = 300;
            }
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPicture.getLayoutParams();
        params.height = height;
        params.width = width;
        mPicture.setLayoutParams(params);
    }

    /**
     * Lays the liked users out horizontally. Nested scrolling is turned off so this row does not
     * take part in the page's vertical scroll. The adapter is attached before its data is set.
     */
    private void bindLikedViewData() {
        rvLiked.setLayoutManager(new CustomLinearLayoutManager(rvLiked.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvLiked.setItemAnimator(new DefaultItemAnimator());
        rvLiked.setNestedScrollingEnabled(false);
        rvLiked.setAdapter(hometownLikedAdapter);
        List<TweetUserBean> likedTweetList = mTweetDetailAndCommentWrapper.detailResult.likedUserBeanList;
        hometownLikedAdapter.setData(likedTweetList);

        btnLikedNext.setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        TLog.i(TAG, "onDestroy :");
        CommentManager.getInstance().unRegisterCommentListener(this);
        TweetManager.getInstance().unRegisterTweetActionListener(this);
        CommentCountManager.getInstance().unRegisterCommentCountListener(this);
        FollowManager.getInstance().unRegisterFollowStatusListener(this);
        LikeManager.getInstance().unRegisterLikeStatusListener(this);
        ((HometownTweetDetailActivity) getActivity()).unRegisterMyTouchListener(myTouchListener);
        if (mTweetDetailPresenter != null) {
            mTweetDetailPresenter.unSubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TLog.i(TAG, "onResume 1 :");
        if (mTweetModel == null || mTweetModel.tweet == null
                || mTweetModel.tweet.type != 2
                || mVideoPlayerView == null) {
            return;
        }
        TLog.i(TAG, "onResume 2 :");
        if (mPlayerIcon.getVisibility() == View.VISIBLE || !NetworkUtil.isWifi()) {
            TLog.i(TAG, "onResume : play icon is show !");
            return;
        }
        int state = mVideoPlayerView.getState();
        TLog.i(TAG, "onResume 3 : state=[%d]", state);
        // only resume a paused player
        if (mVideoPlayerView.getState() != IjkVideoView.STATE_PAUSED) {
            return;
        }
        mVideoPlayerView.resume();
        mPlayerBg.setVisibility(View.GONE);
        mPicture.setVisibility(View.GONE);
        mPlayerIcon.setVisibility(View.GONE);
    }

    /**
     * Releases any earlier player state before starting the tweet's video URL. The listener below
     * loops the video, hides the spinner, icon and cover on the first rendered frame, and records
     * play statistics.
     */
    private void playVideo() {
        TLog.i(TAG, "playVideo :");
        mVideoPlayerView.release(true);
        mVideoPlayerView.play(mTweetModel.tweet.video.url, new VideoStateListener() {

            @Override
            public boolean onError(int what, int extra) {
                TLog.i(TAG, "playVideo : onError");
                return false;
            }

            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Looping is switched on as soon as the player is prepared, so the video repeats
                // after it ends.
                mp.setLooping(true);
                TLog.i(TAG, "playVideo : onPrepared");
            }

            @Override
            public void onRenderingStart() {
                TLog.i(TAG, "playVideo : onRenderingStart");
                mLoadingProgressBar.setVisibility(View.GONE);
                mPlayerIcon.setVisibility(View.GONE);
                mPlayerBg.setVisibility(View.GONE);
                StatRecorder.record("path_personal_video", "hometown_video_play", mTweetModel.tweet.video.url);
            }

            @Override
            public void onSeekRenderingStart() {
                TLog.i(TAG, "playVideo : onSeekRenderingStart");
            }

            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return false;
            }

            @Override
            public void onCompletion() {
                TLog.i(TAG, "playVideo : onCompletion");
                StatRecorder.record("path_personal_video", "hometown_video_full_play", mTweetModel.tweet.video.url);
            }

            @Override
            public void onSurfaceDestroyed() {
                TLog.i(TAG, "playVideo : onSurfaceDestroyed");
                // When the surface goes away, the cover is shown again; the play icon is shown
                // only off Wi-Fi, matching the autoplay rule in bindTweetInfo.
                mPlayerBg.setVisibility(View.VISIBLE);
                if (NetworkUtil.isWifi()) {
                    mPlayerIcon.setVisibility(View.GONE);
                } else {
                    mPlayerIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    @Override
    public void onPause() {
        super.onPause();
        TLog.i(TAG, "onPause :");
        stopList();
    }

    @Override
    public void onCommentChange(int commentCount, String tweetId) {
        if (mTweetModel == null || mTweetModel.tweet == null) {
            return;
        }
        txtLikeNumber.setText(String.format(ResUtil.getString(R.string.hometown_like_number), commentCount));
        mTweetModel.tweet.commentCount = commentCount;
        mCommentCountView.bindComments(mTweetModel);
    }

    @Override
    public void onCommentEvent(String action, String tweetId, String commentId, String subCommentId, String content) {
        if (mTweetModel == null || mTweetModel.tweet == null) {
            return;
        }
        CommentBean commentBean = new CommentBean();
        commentBean.mCommentId = null;
        commentBean.mTweetId = mTweetModel.tweet.id;
        commentBean.mCommentName = null;
        commentBean.mFrom = "detail_info";
        mCommentView.setCommentInfo(commentBean, mSourceType);
        // a new top-level comment is shown locally without reloading the list
        if (TextUtils.equals(action, "add") && commentId == null) {
            // These beans are created on the calling thread and filled inside the map steps below,
            // which the lambda-free inner classes capture.
            TweetCommentBean tweetCommentBean = new TweetCommentBean();
            HometownTweetDetailCommentBean hometownTweetDetailCommentBean = new HometownTweetDetailCommentBean();
            TweetDetailCommentUserBean tweetDetailCommentUserBean = new TweetDetailCommentUserBean();

            // The three map steps run on BackgroundExecutor.io(), because subscribeOn is set; the
            // adapter update in onNext runs on the main thread. An exception in any step, such as
            // missing user meta info, reaches onError and is only logged.
            Observable.just("")
                    .map(new Func1<String, UserMetaInfo>() {
                        @Override
                        public UserMetaInfo call(String s) {
                            UserMetaInfoManager userMetaInfoManager = UserMetaInfoManager.getInst();
                            ContactManager contactManager = ContactManager.getInst();
                            String hostUserId = contactManager.getHostUserId();
                            return userMetaInfoManager.getUserMetaInfoByUserId(hostUserId);
                        }
                    })
                    .map(new Func1<UserMetaInfo, TweetDetailCommentUserBean>() {
                        @Override
                        public TweetDetailCommentUserBean call(UserMetaInfo userMetaInfo) {
                            tweetDetailCommentUserBean.avatar = userMetaInfo.userAvatarPath;
                            tweetDetailCommentUserBean.nickName = userMetaInfo.userNickname;
                            tweetDetailCommentUserBean.userId = userMetaInfo.userId;
                            TLog.i(TAG, "onCommentChange tweetDetailCommentUserBean = [%s]", tweetDetailCommentUserBean);
                            return tweetDetailCommentUserBean;
                        }
                    })
                    .map(new Func1<TweetDetailCommentUserBean, TweetCommentBean>() {
                        @Override
                        public TweetCommentBean call(TweetDetailCommentUserBean tweetDetailCommentUserBean) {
                            hometownTweetDetailCommentBean.content = content;
                            // The id of the locally shown comment is taken from subCommentId.
                            hometownTweetDetailCommentBean.commentId = subCommentId;
                            hometownTweetDetailCommentBean.createAtTimestamp = System.currentTimeMillis();
                            // isFirst is set only when no comments were loaded yet and mSourceType
                            // is 1.
                            if (mTweetDetailAndCommentWrapper.tweetCommentResult.tweetCommentBeanList.size() == 0 && mSourceType == 1) {
                                hometownTweetDetailCommentBean.isFirst = true;
                            }
                            TLog.i(TAG, "onCommentChange hometownTweetDetailCommentBean = [%s]", hometownTweetDetailCommentBean);
                            tweetCommentBean.commentUser = tweetDetailCommentUserBean;
                            tweetCommentBean.commentBean = hometownTweetDetailCommentBean;
                            return tweetCommentBean;
                        }
                    })
                    .subscribeOn(BackgroundExecutor.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TweetCommentBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            TLog.i(TAG, "onCommentChange onError e = [%s]", e);
                        }

                        @Override
                        public void onNext(TweetCommentBean tweetCommentBean) {
                            TLog.i(TAG, "onCommentChange tweetCommentBean = [%s]", tweetCommentBean);
                            mTweetDetailCommentAdapter.addSelfComment(tweetCommentBean);
                        }
                    });
        } else {
            if (mTweetDetailPresenter == null) {
                mTweetDetailPresenter = new TweetDetailPresenter(TweetDetailFragment.this);
            }
            // A null second argument asks the presenter for the comments from the start, replacing
            // the locally built list.
            mTweetDetailPresenter.loadComments(mTweetId, null);
        }
    }

    @Override
    public void onCommentClicked(CommentBean commentBean) {
        TLog.i(TAG, "onCommentClicked commentBean=[%s]", commentBean);
        if (commentBean == null) {
            return;
        }
        if (!TextUtils.equals("detail_info", commentBean.mFrom))
            mCommentView.doShowKeyboard();
        mCommentView.setCommentInfo(commentBean, mSourceType);
    }

    @Override
    public void onTweetActionChanged(int action, TweetModel model) {
        // action 1: the tweet was deleted
        if (action == 1) {
            // Finishing the whole activity closes this page; other action codes are ignored.
            getActivity().finish();
        }
    }

    private void stopList() {
        TLog.i(TAG, "stop list");
        // Signals other subscribers of the RxBus with a PlayerStartEvent carrying true.
        RxBus.getIns().post(new PlayerStartEvent(true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.holder_avatar:
                HometownTweetManager.getInst().enterProfile(mContext, mTweetModel.user.userId);
                break;
            case R.id.holder_tv_toggle:
                // Flips only between COLLAPSED and EXPANDED; a tap in NOT_OVERFLOW changes
                // nothing, although the toggle is hidden in that state anyway.
                if (mTextState == STATE_COLLAPSED) {
                    mContent.setMaxLines(Integer.MAX_VALUE);
                    mToggle.setText("收起全文");
                    mTextState = STATE_EXPANDED;
                } else if (mTextState == STATE_EXPANDED) {
                    mContent.setMaxLines(4);
                    mToggle.setText("展开全文");
                    mTextState = STATE_COLLAPSED;
                }
                break;
            case R.id.holder_picture:
                // Previews the first original-size picture, so originPictures must have at least
                // one entry.
                HometownTweetManager.getInst().doPreviewImage(mContext, mTweetModel.tweet.originPictures.get(0), 4);
                break;
            case R.id.player_frame:
                // Opens the full-screen player on Wi-Fi, or when mobile-data playback is already
                // allowed. Otherwise it shows the network check dialog, whose answer comes back
                // through onNetworkCheckResult.
                if (NetworkUtil.isWifi() || MemoryVariable.IS_ALLOW_USE_MOBILE_FLOW_PLAY_VIDEO) {
                    startPlayVideo();
                } else {
                    //show check network dialog
                    NetworkCheckDialogFragment networkCheckDialogFragment = NetworkCheckDialogFragment.newInstance(this);
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state, instead of throwing.
                    getChildFragmentManager().beginTransaction().add(networkCheckDialogFragment, NetworkCheckDialogFragment.class.getSimpleName())
                            .commitAllowingStateLoss();
                }
                break;
            case R.id.btn_like_next:
                TweetLikesAllActivity.start(v.getContext(), mTweetDetailAndCommentWrapper.detailResult.tweetInfo.tweet.id);
                StatRecorder.record("path_hometown", "hometown_behaviour_2", "view all liked user click");
                break;
            case R.id.holder_delete:
                HometownTweetManager.getInst().deleteTweet(mContext, mTweetModel);
                break;
            case R.id.holder_comment:
                // Users with an incomplete profile get a prompt dialog, and no comment is started.
                if (HometownTweetManager.getInst().needCompleteProfile()) {
                    HometownTweetManager.getInst().showDialog(mContext, ResUtil.getString(R.string.hometown_complete_profile_comment_hint_dialog_title));
                    return;
                }
                CommentBean commentBean = new CommentBean();
                commentBean.mCommentId = null;
                commentBean.mTweetId = mTweetModel.tweet.id;
                commentBean.mCommentName = mTweetModel.user.nickName;
                // "detail_btn" differs from "detail_info", so if this bean reaches
                // onCommentClicked, the keyboard is opened.
                commentBean.mFrom = "detail_btn";

                TLog.i(TAG, "onClick commentBean=[%s]", commentBean);
                CommentManager.getInstance().notifyComment(commentBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetworkCheckResult(boolean result) {
        if (result) {
            startPlayVideo();
        }
    }

    private void startPlayVideo() {
        // The application context is used to start the full-screen video activity for the current
        // tweet.
        FancyBrowserVideoActivity.start(TPApplication.getAppContext(), mTweetModel, 4);
    }

    @Override
    public void onLikeStatusChange(int likeStatus, int likeCount, String tweetId) {
        TLog.i(TAG, "on like status changed : " + likeCount + " ||| " + likeStatus);
        // Only a change for this tweet updates the like view and the liked-user list.
        if (TextUtils.equals(tweetId, mTweetModel.tweet.id)) {
            mTweetModel.tweet.likesCount = likeCount;
            mTweetModel.tweet.liked = likeStatus;
            mLikeCountView.bindLikeStatus(mTweetModel);
            if (likeStatus == 0) {
                doCancelLiked();
            } else {
                doLiked();
            }
        }
    }

    /**
     * Shows the liked section and adds the host user once. The containsUserInfo check stops a
     * repeated like event from adding a duplicate avatar, and the list scrolls back to position 0
     * afterwards.
     */
    private void doLiked() {
        if (rlLiked != null) {
            rlLiked.setVisibility(View.VISIBLE);
            TweetUserBean tweetUserBean = getSelfUserBean();
            if (!hometownLikedAdapter.containsUserInfo(tweetUserBean)) {
                hometownLikedAdapter.addNewLikedTweetUser(tweetUserBean);
                rvLiked.scrollToPosition(0);
            }
        }
    }

    /**
     * Removes the host user if present and hides the whole section when nobody is left in the
     * list.
     */
    private void doCancelLiked() {
        if (rlLiked != null) {
            TweetUserBean tweetUserBean = getSelfUserBean();
            if (hometownLikedAdapter.containsUserInfo(tweetUserBean)) {
                hometownLikedAdapter.removeLikedTweetUser(tweetUserBean);
                if (hometownLikedAdapter.getItemCount() == 0) {
                    rlLiked.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds a bean with just the host user's id and avatar, which is what the liked adapter's
     * add, remove and contains calls receive. The lookup runs on the calling thread.
     */
    private TweetUserBean getSelfUserBean() {
        TweetUserBean tweetUserBean = new TweetUserBean();
        UserMetaInfoManager userMetaInfoManager = UserMetaInfoManager.getInst();
        ContactManager contactManager = ContactManager.getInst();
        String hostUserId = contactManager.getHostUserId();
        tweetUserBean.userId = hostUserId;
        UserMetaInfo userMetaInfo = userMetaInfoManager.getUserMetaInfoByUserId(hostUserId);
        tweetUserBean.avatar = userMetaInfo.userAvatarPath;
        return tweetUserBean;
    }

    @Override
    public void onFollowStatusChange(int followStatus, String userId) {
        if (TextUtils.equals(userId, mTweetModel.user.userId)) {
            if (mFollowView != null) {
                mFollowView.refreshFollowStatus(followStatus);
                mTweetModel.user.followed = followStatus;
            }
        }
    }

    @Override
    public void bindCommentData(TweetCommentResultBean tweetCommentResult, boolean isFirstFetch) {
        TLog.i(TAG, "isFirstFetch = [%b], tweetCommentResult = [%s]", isFirstFetch, tweetCommentResult);
        mIsLoading = false;
        mHasMoreData = (tweetCommentResult.withoutData == 0);
        TLog.i(TAG, "mStartNum = [%d], mHasMoreData = [%b]", mStartNum, mHasMoreData);
        if (!mHasMoreData) {
            mRefreshLayout.e(true);
            mRefreshLayout.k();
        } else {
            mRefreshLayout.e(false);
            mRefreshLayout.l();
        }
        if (isFirstFetch) {
            // Builds a fresh wrapper from the kept detail result and the new page, so the adapter
            // gets the tweet header and the comments together.
            TweetDetailAndCommentWrapper tweetDetailAndCommentWrapper = new TweetDetailAndCommentWrapper();
            tweetDetailAndCommentWrapper.detailResult = mTweetDetailAndCommentWrapper.detailResult;
            tweetDetailAndCommentWrapper.tweetCommentResult = tweetCommentResult;
            mTweetDetailCommentAdapter.setData(tweetDetailAndCommentWrapper);
            mStartNum = 1;
        } else {
            mStartNum++;
            mTweetDetailCommentAdapter.appendCommentList(tweetCommentResult.tweetCommentBeanList);
        }
        expandAll();
    }

    @Override
    public void controlVideo(boolean isPause) {
        if (isPause && mVideoPlayerView != null) {
            mVideoPlayerView.pause();
        }
    }

    @Override
    public void onNewTweetPublish() {

    }

    /**
     * Gives each item in the horizontal liked list a right offset; despite the field name,
     * dividerHeight is used as the horizontal gap.
     */
    private class SimplePaddingDecoration extends RecyclerView.ItemDecoration {
        private int dividerHeight;

        public SimplePaddingDecoration(Context context) {
            // getDimensionPixelSize converts the dimen_2 resource into whole pixels for the
            // current screen.
            dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.dimen_2);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the right edge is set, so items are spaced apart horizontally with no extra top
            // or bottom gap.
            outRect.right = dividerHeight;
        }
    }
}
