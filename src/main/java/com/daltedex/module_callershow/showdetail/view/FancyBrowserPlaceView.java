/*
 * Hosts one caller-show item in a paged detail browser. It inflates loading, normal, preview and
 * call-style overlays, and bindPlayer or bindPoolBall moves a shared FancyBrowserPlayerView or
 * PoolBallView into its player container. Playback callbacks through IVideoStateHook hide the
 * cover and the loading animation. A transparent intercept view turns single taps into a switch
 * between STATE_NORMAL and STATE_CALL_STYLE, which is stored in GlobalCacheManager and posted on
 * CsBus so every attached page follows, while double taps like the item. The call-style overlay
 * picks one of eight answer/hang-up image pairs, kept under TME_CALLSTYLE_BTN_ID until an
 * ad-closed event copies it to CALL_BTN_TYPE.
 */
package com.daltedex.module_callershow.showdetail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.call.view.AcceptImageView;
import com.daltedex.module_callershow.call.view.HangupImageView;
import com.daltedex.module_callershow.commercial.CommercialUtil;
import com.daltedex.module_callershow.constants.Const;
import com.daltedex.module_callershow.model.NetworkErrorException;
import com.daltedex.module_callershow.model.ShowItem;
import com.daltedex.module_callershow.model.datasource.UsingShowItemManager;
import com.daltedex.module_callershow.mycallershow.CallStyleItemActivity;
import com.daltedex.module_callershow.mycallershow.util.CallStyleConstants;
import com.daltedex.module_callershow.showdetail.GlobalCacheManager;
import com.daltedex.module_callershow.showdetail.SetUsingEvent;
import com.daltedex.module_callershow.showdetail.ShowDetailActivity;
import com.daltedex.module_callershow.showdetail.view.guide.GuideCacheManager;
import com.daltedex.module_callershow.showdetail.view.guide.ScrollGuideView;
import com.daltedex.module_callershow.util.LottieAnimUtils;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventCallStyleChange;
import com.daltedex.module_callershow.util.RxBus.events.EventPreviewNormalToggle;
import com.daltedex.module_callershow.util.RxBus.events.EventSetShowCallerAdClose;
import com.daltedex.module_callershow.util.RxBus.events.EventShowDetailStateChange;
import com.daltedex.module_callershow.util.TextUtil;
import com.daltedex.module_callershow.widget.IncomingActionVerticalView;
import com.daltedex.module_callershow.widget.IncomingActionView;
import com.daltedex.module_callershow.widget.gravityball.GravityBallUtil;
import com.daltedex.module_callershow.widget.gravityball.PoolBallView;
import com.daltedex.module_callershow.widget.verticalviewpager.IFancyPlayerStateSync;

import me.samlss.lighter.a_2;
import me.samlss.lighter.b.a;
import me.samlss.lighter.b.b;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the player hooks because bindPlayer passes this view to the player's bind as both
 * callbacks, and bindPoolBall registers it with setIVideoStateHook, so rendering and buffering
 * events arrive here.
 */
public class FancyBrowserPlaceView extends ConstraintLayout implements IVideoStateHook, IFancyPlayerStateSync {
    private static final String TAG = FancyBrowserPlaceView.class.getSimpleName();

    /**
     * These two values are also what is written to and read back from GlobalCacheManager, and
     * mCurrentState starts at 0, so the first changeToState with either of them always applies.
     */
    private static final int STATE_NORMAL = 2;
    private static final int STATE_CALL_STYLE = 3;

    private ViewGroup mLoadingLayout;
    private ViewGroup mPreviewLayout;
    private ViewGroup mNormalLayout;
    private ViewGroup mCallStyleLayout;
    private View mPreViewSet;
    private View mCallStyleSetWrapper;
    private View mPreviewSetWrapper;
    private TextView mPreviewSetWrapperTextView;
    private TextView mTitleTv;
    private TextView mCurrentUsingHintTv;
    private TextView mSourceTv;
    private View mNormalSetWrapper;
    private TextView mNormalSetWrapperTextView;
    private View mShareWrapper;
    private TextView mLikeCountTv;
    private ImageView mLikeStatusIv;
    private View mLikeWrapper;
    private FrameLayout mPlayerContainer;

    private LottieAnimationView mLoadingAnimationView;
    private ImageView mCoverIv;
    /**
     * Set by bindModel, bindPlayer and bindPoolBall; the double tap, like and set handlers read it
     * directly, so an item must be bound before those views can be tapped.
     */
    private ShowItem mShowItem;
    private int mPositionInList;
    /**
     * Cleared in onDetachedFromWindow, so set, share and like clicks do nothing after detach until
     * the next bindPlayer or bindPoolBall.
     */
    private VideoPlaceListener mVideoPlaceListener;
    private int mCurrentState;

    /**
     * Blocks a second like request while one is running; both the success and the error callback
     * reset it.
     */
    private boolean mIsTogglingLikeState = false;
    /**
     * Allows one heart animation at a time; cleared when that animation ends.
     */
    private boolean mIsHeartShown = false;
    /**
     * Only gates the like-success toast; the unlike toast always shows. Each set button click sets
     * it false and the like button sets it true, so a double tap after a set click likes without a
     * toast.
     */
    private boolean mIsToastShown = true;
    private CompositeSubscription mCompositeSubscription;

    private PoolBallView mPoolBallView;
    private FancyBrowserPlayerView mFancyBrowserPlayerView;

    /**
     * Non-null only while the scroll hint is added to this layout; isScrollHintDisplaying checks
     * both this and its parent.
     */
    private ScrollGuideView mScrollGuideView;


    // 在普通布局点击设置后变为true
    private boolean isSetCallershow = false;
    /**
     * Receives callbacks only from single taps on the intercept view, not from bus events or the
     * preview set button.
     */
    private OnClickModel mOnClickModel;

    /**
     * Holds one of type_all_show_btn, type_call_style_btn, type_only_call_style_btn or
     * type_caller_show, chosen by whichever set button was pressed last.
     */
    private String mSetType;
    /**
     * Incoming-call layout type read from CALL_TYPE: 0 builds a horizontal action view, 1 a
     * vertical one, and any other value separate hang-up and accept images; -1 also selects other
     * drawables for the first style button.
     */
    private int typeId = 0;
    /**
     * Index of the chosen button style, 0 to 7, matching the eight style buttons.
     */
    private int btnTypeId = 0;

    // icon相关
    private ImageView mBtnL01;
    /**
     * The left and right images of the first style button, whose drawables depend on typeId in
     * initCallBtnStyle.
     */
    private ImageView mBtnR01;

    /**
     * Created only when typeId is neither 0 nor 1; otherwise it stays null, which setBtnImg checks
     * before use.
     */
    private HangupImageView mHangup;
    private AcceptImageView mPickup;
    private LinearLayout mStyleBtnOne;
    private LinearLayout mStyleBtnTwo;
    private LinearLayout mStyleBtnThree;
    private LinearLayout mStyleBtnFour;
    private LinearLayout mStyleBtnFive;
    private LinearLayout mStyleBtnSix;
    private LinearLayout mStyleBtnSeven;
    private LinearLayout mStyleBtnEight;
    private RelativeLayout mCallView;
    private HorizontalScrollView mScrollView;
    /**
     * Created only for typeId 0 or 1; setBtnImg writes the chosen style into its hang-up and
     * accept images.
     */
    private IncomingActionView mActionView;


    public FancyBrowserPlaceView(Context context) {
        this(context, null);
    }

    public FancyBrowserPlaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates through the skin adapter with attachToRoot true, so every findViewById below works
     * on this view at once; all listeners are wired here, before any item is bound.
     */
    public FancyBrowserPlaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BaseUtil.getAdapter().skinInflate(context, R.layout.cs_view_fancy_browser_place_layout, this, true);
        mPlayerContainer = findViewById(R.id.layout_fancy_browser_video_container);
        // intercept all of the Gesture of player
        View mInterceptView = findViewById(R.id.intercept_view);
        // A clickable view consumes touches in its own onTouchEvent, so gestures stop here and
        // never reach the player in the container beneath.
        mInterceptView.setClickable(true);
        // onSingleTapConfirmed fires only after the double-tap timeout, so a double tap likes the
        // item without also switching the layout.
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                TLog.i(TAG, "onPlayerContainer clicked");
                hideScrollHint();
                // Saving the state globally makes pages bound later open in the same mode, since
                // bindModel reads it back; the posted toggle also reaches this view, whose
                // changeToState then returns early because the state already matches.
                if (mCurrentState == STATE_NORMAL) {
                    StatRecorder.recordEvent("path_matrix_caller_show", "detail_click_from_normal_to_preview");
                    changeToState(STATE_CALL_STYLE);
                    GlobalCacheManager.getInstance().setState(STATE_CALL_STYLE);
                    CsBus.getIns().post(new EventPreviewNormalToggle(true));
                    if (mOnClickModel != null) {
                        mOnClickModel.onChangePreview();
                    }
                } else if (mCurrentState == STATE_CALL_STYLE) {
                    StatRecorder.recordEvent("path_matrix_caller_show", "detail_click_from_preview_to_normal");
                    changeToState(STATE_NORMAL);
                    GlobalCacheManager.getInstance().setState(STATE_NORMAL);
                    CsBus.getIns().post(new EventPreviewNormalToggle(false));
                    if (mOnClickModel != null) {
                        mOnClickModel.onChangeNormal();
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                TLog.i(TAG, "onPlayerContainer double clicked");
                hideScrollHint();
                // Only sends a like when the item is not liked yet, but the heart plays either
                // way; silence true suppresses the failure toast and keeps the success callback
                // from playing a second heart.
                final boolean alreadyLike = mShowItem.getHasLiked() == 1;
                if (!alreadyLike) {
                    toggleLikeState(true);
                }
                playHeartAnimation();
                return false;
            }
        });
        mInterceptView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return detector.onTouchEvent(motionEvent);
            }
        });

        mLoadingLayout = findViewById(R.id.loading_layout);
        mPreviewLayout = findViewById(R.id.preview_view_layout);
        mNormalLayout = findViewById(R.id.normal_view_layout);
        // 来电秀样式布局控件初始化
        mCallStyleLayout = findViewById(R.id.callstyle_view_layout);
        mPreViewSet = findViewById(R.id.set_preview);
        // Looked up inside the call-style layout because the normal layout has its own set_wrapper
        // id, found at 266.
        mCallStyleSetWrapper = mCallStyleLayout.findViewById(R.id.set_wrapper);
        // view setup
        setCallStyleLayout(mCallStyleLayout);
        // set来电秀监听
        mCallStyleSetWrapper.setOnClickListener(new OnClickListener() {
            // With no using type for the item, the click sends type_all_show_btn; otherwise the
            // type depends on whether the normal layout's set button was pressed during this
            // view's life. A stored TME_CALLSTYLE_BTN_ID of 0 or more replaces btnTypeId, which is
            // then written back, so a stored -1 with btnTypeId 3 leaves the preference at 3.
            @Override
            public void onClick(View v) {
                StatRecorder.recordEvent("path_matrix_caller_show", "detail_click_preview_set");
                hideScrollHint();
                if (mVideoPlaceListener != null) {
                    mIsToastShown = false;
                    if (TextUtils.isEmpty(UsingShowItemManager.getInstance().getUsingType(mShowItem.getShowId()))) {
                        mSetType = "type_all_show_btn";
                    } else {
                        mSetType = isSetCallershow ? "type_call_style_btn" : "type_only_call_style_btn";
                    }

                    mVideoPlaceListener.onSetWrapperClick(mShowItem, mSetType);
                    int typeId2 = PrefUtil.getKeyInt(ShowDetailActivity.TME_CALLSTYLE_BTN_ID, -1);
                    // 保存为选中状态为调整标记点时的typeId
                    if (typeId2 >= 0) {
                        btnTypeId = typeId2;
                    }
                    Log.e("call_style_btn_0817", "onclick()" + typeId2);
                    PrefUtil.setKey(ShowDetailActivity.TME_CALLSTYLE_BTN_ID, btnTypeId);
                }
            }
        });

        // 切换到调整控件布局
        mPreViewSet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideScrollHint();
                changeToState(STATE_CALL_STYLE);
                mSetType = "type_call_style_btn";
                GlobalCacheManager.getInstance().setState(STATE_CALL_STYLE);
                CsBus.getIns().post(new EventPreviewNormalToggle(true));
            }
        });

        mPreviewSetWrapper = mPreviewLayout.findViewById(R.id.cs_pv_set_wrapper);
        // The preview layout's set button always sends type_caller_show and does not mark
        // isSetCallershow.
        mPreviewSetWrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideScrollHint();
                if (mVideoPlaceListener != null) {
                    mIsToastShown = false;
                    mSetType = "type_caller_show";
                    mVideoPlaceListener.onSetWrapperClick(mShowItem, "type_caller_show");
                }
            }
        });
        mPreviewSetWrapperTextView = mPreviewSetWrapper.findViewById(R.id.cs_set_wrapper_text);

        mTitleTv = mNormalLayout.findViewById(R.id.title_tv);
        mCurrentUsingHintTv = findViewById(R.id.current_using_hint_tv);
        mSourceTv = findViewById(R.id.source_tv);
        mNormalSetWrapper = mNormalLayout.findViewById(R.id.set_wrapper);
        // Sets isSetCallershow so a later press of the call-style set button sends
        // type_call_style_btn instead of type_only_call_style_btn.
        mNormalSetWrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideScrollHint();
                if (mVideoPlaceListener != null) {
                    isSetCallershow = true;
                    mIsToastShown = false;
                    mVideoPlaceListener.onSetWrapperClick(mShowItem, "type_caller_show");
                }
            }
        });
        mNormalSetWrapperTextView = mNormalSetWrapper.findViewById(R.id.cs_set_wrapper_text);

        mShareWrapper = mNormalLayout.findViewById(R.id.share_count_wrapper);
        // Passes the share count TextView along so the listener can update the shown count itself.
        mShareWrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowItem == null) {
                    return;
                }
                if (mVideoPlaceListener != null) {
                    final TextView countTextView = mNormalLayout.findViewById(R.id.share_count_tv);
                    mVideoPlaceListener.onShareClick(mShowItem, countTextView);
                }

            }
        });
        mLikeCountTv = mNormalLayout.findViewById(R.id.like_count_tv);
        mLikeStatusIv = mNormalLayout.findViewById(R.id.heart_icon_iv);
        mLikeWrapper = mNormalLayout.findViewById(R.id.like_count_wrapper);
        // A like button press is not silent, so failures show a toast and a successful like plays
        // the heart from the callback.
        mLikeWrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowItem == null) {
                    return;
                }
                mIsToastShown = true;
                toggleLikeState(false);
            }
        });


        mLoadingAnimationView = mLoadingLayout.findViewById(R.id.lottie_loading_view);
        mCoverIv = findViewById(R.id.video_cover_iv);
        if (mCompositeSubscription != null) {
            mCompositeSubscription.add(mReceiveUsingStateChange);
        }
    }

    /**
     * Only the intercept view's single taps call this model; state changes from the bus or from
     * mockPreview do not.
     */
    public void setOnClickModel(OnClickModel onClickModel) {
        mOnClickModel = onClickModel;
    }

    /**
     * Adds a 175dp Lottie view centred by its layout params and again through a ConstraintSet,
     * which connects views by id and so needs the generated id. ConstraintSet.clone throws when
     * any child lacks an id, and in that case the layout-param constraints still centre the heart.
     */
    private void playHeartAnimation() {
        if (!mIsHeartShown) {
            mIsHeartShown = true;
            final LottieAnimationView img = new LottieAnimationView(getContext());
            img.setId(View.generateViewId());
            final ConstraintLayout.LayoutParams layoutParams = new LayoutParams(DimentionUtil.dp2px(175), DimentionUtil.dp2px(175));
            layoutParams.leftToLeft = LayoutParams.PARENT_ID;
            layoutParams.rightToRight = LayoutParams.PARENT_ID;
            layoutParams.topToTop = LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            addView(img, layoutParams);
            try {
                ConstraintSet set = new ConstraintSet();
                set.clone(this);
                set.connect(img.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(img.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                set.connect(img.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                set.connect(img.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                set.applyTo(this);
            } catch (RuntimeException e) {
            }
            // Played once, not looped, so the end listener fires and removes the view.
            LottieAnimUtils.startLottieAnim(img, "lottie_animations/video_dianzan", false);
            img.a(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Frees the flag and removes the temporary view so the next like can show a
                    // fresh heart.
                    mIsHeartShown = false;
                    removeView(img);
                    img.destroyDrawingCache();
                    super.onAnimationEnd(animation);
                }
            });
        }
    }

    /**
     * The order matters: typeId and btnTypeId are read first, inflateBottomView creates the views
     * that setBtnImg writes into, and initCallBtnStyle patches entry 0 of the shared
     * CallStyleConstants arrays before setBtnImg reads them.
     */
    private void setCallStyleLayout(View rootView) {
        mScrollView = rootView.findViewById(R.id.call_style_scroller);
        mStyleBtnOne = rootView.findViewById(R.id.call_style_btn_1);
        mStyleBtnTwo = rootView.findViewById(R.id.call_style_btn_2);
        mStyleBtnThree = rootView.findViewById(R.id.call_style_btn_3);
        mStyleBtnFour = rootView.findViewById(R.id.call_style_btn_4);
        mStyleBtnFive = rootView.findViewById(R.id.call_style_btn_5);
        mStyleBtnSix = findViewById(R.id.call_style_btn_6);
        mStyleBtnSeven = findViewById(R.id.call_style_btn_7);
        mStyleBtnEight = findViewById(R.id.call_style_btn_8);
        mBtnL01 = rootView.findViewById(R.id.call_style_btn_1_left);
        mBtnR01 = rootView.findViewById(R.id.call_style_btn_1_right);
        mCallView = rootView.findViewById(R.id.call_view);

        // 读取保存的来电样式类型
        typeId = PrefUtil.getKeyInt(CallStyleItemActivity.CALL_TYPE, CallStyleItemActivity.getTypeId());
        // 读取保存的按钮样式typeId
        btnTypeId = PrefUtil.getKeyInt(CallStyleItemActivity.CALL_BTN_TYPE, 0);
        inflateBottomView();
        // 初始化来电秀按钮
        initCallBtnStyle();
        // 设置按钮图片
        if (btnTypeId > 0) {
            setBtnImg(btnTypeId);
        } else {
            setBtnImg(0);
        }
        callBtnStypeClick();
    }

    /**
     * The stat event is recorded once, when the listeners are installed. On each press the scroll
     * offset goes into a static field for pages built later, and the index goes to
     * TME_CALLSTYLE_BTN_ID only; CALL_BTN_TYPE changes after the ad-closed event.
     */
    private void callBtnStypeClick() {
        StatRecorder.recordEvent("path_matrix_caller_show", "detail_click_call_style_btn");
        LinearLayout[] linearLayouts = new LinearLayout[]{mStyleBtnOne, mStyleBtnTwo, mStyleBtnThree, mStyleBtnFour, mStyleBtnFive, mStyleBtnSix, mStyleBtnSeven, mStyleBtnEight};
        for (int i = 0; i < linearLayouts.length; i++) {
            // A final copy of the loop index is needed so each anonymous listener keeps its own
            // button position.
            final int constPoistion = i;
            linearLayouts[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bus handlers observe on the main-thread scheduler, so they run after this
                    // handler has saved the index below; their setBtnImg then prefers that saved
                    // index, and every page shows the same pick.
                    CsBus.getIns().post(new EventCallStyleChange(true));
                    ShowDetailActivity.CALLSTYLE_SCROLL_X = mScrollView.getScrollX();
                    btnTypeId = constPoistion;
                    PrefUtil.setKey(ShowDetailActivity.TME_CALLSTYLE_BTN_ID, btnTypeId);
                    callBtnColor(constPoistion);
                    // 设置按钮图片及颜色
                    setBtnImg(constPoistion);
                }
            });
        }
    }

    /**
     * The five subscriptions are made by field initialisers, so events are received from
     * construction on. After a detach has unsubscribed them, the toggle subscription is the marker
     * that makes all five be created again, and a new composite gathers them for the next detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mCompositeSubscription = new CompositeSubscription();
        if (eventPreviewNormalToggleSubscription.isUnsubscribed()) {
            mReceiveUsingStateChange = subscribeUsingStateChange();
            eventPreviewNormalToggleSubscription = subscribePreviewNormalToggle();
            stateChange = subscribeStateChange();
            callStyleChange = subscribeCallStyleChange();
            subscription = subscribeAdClose();
        }
        mCompositeSubscription.add(mReceiveUsingStateChange);
        mCompositeSubscription.add(eventPreviewNormalToggleSubscription);
        mCompositeSubscription.add(subscription);
        mCompositeSubscription.add(callStyleChange);
        mCompositeSubscription.add(stateChange);
    }

    /**
     * Asks the listener for the opposite of the current liked flag. For example, hasLiked 0 and
     * likeCount 9 send true, and on success the item becomes liked with count 10. The stat records
     * the show id for a like and 0 for an unlike.
     */
    private void toggleLikeState(boolean silence) {
        hideScrollHint();
        if (mIsTogglingLikeState) {
            return;
        }
        mIsTogglingLikeState = true;
        final int showId = mShowItem.getShowId();
        final boolean alreadyLike = mShowItem.getHasLiked() == 1;

        StatRecorder.record("path_matrix_caller_show", "key_like_click", !alreadyLike ? showId : 0);
        if (mVideoPlaceListener == null) {
            return;
        }
        // Results are observed on the main thread because the callbacks update views and show
        // toasts.
        mVideoPlaceListener.changeLikeState(showId, !alreadyLike)
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isLiked) {
                        // The count is adjusted locally by one instead of being reloaded, so the
                        // model and the label stay in step with the returned flag.
                        mShowItem.setHasLiked(isLiked ? 1 : 0);
                        if (isLiked) {
                            mShowItem.setLikeCount(mShowItem.getLikeCount() + 1);
                            if (mIsToastShown) {
                                ToastUtil.showMessage(getContext(), "收藏成功");
                            }
                        } else {
                            mShowItem.setLikeCount(mShowItem.getLikeCount() - 1);
                            ToastUtil.showMessage(getContext(), "已取消收藏");
                        }
                        actAsLiked(isLiked);
                        displayLikeCount(mShowItem.getLikeCount());
                        mIsTogglingLikeState = false;
                        // Silent likes, from a double tap or setAsUsingItem, skip this heart; the
                        // double tap plays its own.
                        if (!silence && isLiked) {
                            playHeartAnimation();
                        }
                        // Broadcasts the show id and the new flag so other screens showing the
                        // same item can update their like state.
                        final Intent intent = new Intent(Const.ACTION_LIKE_CHANGE);
                        intent.putExtra("extra_show_id", mShowItem.getShowId());
                        intent.putExtra("extra_value", isLiked);
                        getContext().sendBroadcast(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mIsTogglingLikeState = false;
                        if (throwable instanceof NetworkErrorException) {
                            TLog.e(TAG, "change like error : " + ((NetworkErrorException) throwable).getErrorMsg());
                        }
                        // The failure toast shows only for button presses; silent requests fail
                        // quietly apart from the log.
                        if (!silence) {
                            ToastUtil.showMessageInCenter(getContext(), "操作失败，请重试");
                        }
                        mLikeWrapper.setClickable(true);
                    }
                });

    }


    private void actAsLiked(boolean isLiked) {
        mLikeStatusIv.setImageResource(isLiked ? R.drawable.cs_show_liked_icon : R.drawable.cs_heart_empty);
    }


    /**
     * Returns at once when the state is unchanged, so repeated bus events cost nothing. Normal
     * mode hides the call-style layout as INVISIBLE, while call-style mode hides the normal layout
     * as GONE; any other value changes no visibility but is still stored.
     */
    public void changeToState(int state) {
        if (mCurrentState == state) {
            return;
        }

        switch (state) {
            case STATE_NORMAL:
                mNormalLayout.setVisibility(View.VISIBLE);
                mCallStyleLayout.setVisibility(View.INVISIBLE);
                break;
            case STATE_CALL_STYLE:
                mCallStyleLayout.setVisibility(View.VISIBLE);
                mNormalLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // checkUsingState accepts a null item, which happens when the state changes before any
        // item is bound.
        checkUsingState(mShowItem);

        mCurrentState = state;
    }

    /**
     * Handles only TYPE_VIDEO and TYPE_GRAVITY; for any other type only mShowItem is stored. Video
     * items start the loading animation and keep the cover until onRenderingStart, while gravity
     * items hide the cover here.
     */
    public void bindModel(ShowItem showItem) {
        mShowItem = showItem;
        if (showItem.getType() == ShowItem.TYPE_VIDEO) {
            mTitleTv.setText(showItem.getTitle());
            displayLikeCount(showItem.getLikeCount());
            final TextView shareCountTv = mNormalLayout.findViewById(R.id.share_count_tv);
            shareCountTv.setText(String.valueOf(mShowItem.getShareCount()));

            // DiskCacheStrategy.SOURCE caches the downloaded source image, so pages that rebind
            // the same cover read it from disk.
            Glide.with(getContext()).load(showItem.getCoverUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(mCoverIv);
            switchLoading(true);
            // Restores the mode every page shares, so paging does not drop the user back to normal
            // mode.
            changeToState(GlobalCacheManager.getInstance().getState());
            actAsLiked(showItem.getHasLiked() == 1);
            // The source is shown with an @ prefix and hidden when empty, so an item without a
            // source leaves no blank label.
            if (TextUtils.isEmpty(showItem.getSource())) {
                mSourceTv.setVisibility(GONE);
            } else {
                mSourceTv.setVisibility(VISIBLE);
                mSourceTv.setText("@" + showItem.getSource());
            }
            renderSetWrapperText(mShowItem);
            renderPreviewSetWrapperText(mShowItem);
        } else if (showItem.getType() == ShowItem.TYPE_GRAVITY) {
            // Forced visible first; changeToState below hides it again if the shared state is call
            // style and this view was not already in it.
            mNormalLayout.setVisibility(VISIBLE);

            mTitleTv.setText(showItem.getTitle());
            displayLikeCount(showItem.getLikeCount());
            final TextView shareCountTv = mNormalLayout.findViewById(R.id.share_count_tv);
            shareCountTv.setText(String.valueOf(mShowItem.getShareCount()));

            // The local gravity-ball item uses a bundled drawable stretched to fill the view
            // instead of a downloaded cover.
            if (showItem.getShowId() == GravityBallUtil.GRAVITY_BALL_LOCAL_ITEM_ID) {
                mCoverIv.setImageResource(R.drawable.gravity_ball_bg);
                mCoverIv.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                Glide.with(getContext()).load(showItem.getCoverUrl()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(mCoverIv);
            }
            mCoverIv.setVisibility(GONE);
            changeToState(GlobalCacheManager.getInstance().getState());
            actAsLiked(showItem.getHasLiked() == 1);

            if (TextUtils.isEmpty(showItem.getSource())) {
                mSourceTv.setVisibility(GONE);
            } else {
                mSourceTv.setVisibility(VISIBLE);
                mSourceTv.setText("@" + showItem.getSource());
            }
        }
    }

    /**
     * Sets the same string whatever the item, and runs on bind and on each SetUsingEvent.
     */
    private void renderSetWrapperText(ShowItem model) {
        if (model == null) {
            return;
        }
        // 概念转换
        if (mNormalSetWrapperTextView != null) {
            mNormalSetWrapperTextView.setText(R.string.cs_set_text);
        }
    }

    private void renderPreviewSetWrapperText(ShowItem model) {
        if (model == null) {
            return;
        }
        // 概念转换
        if (mPreviewSetWrapperTextView != null) {
            mPreviewSetWrapperTextView.setText(R.string.cs_set_text);
        }
    }

    private boolean isUsingShowItem(ShowItem showItem) {
        return !TextUtils.isEmpty(UsingShowItemManager.getInstance().getUsingType(showItem.getShowId()));
    }

    /**
     * The count is formatted by TextUtil.number2text before it is shown.
     */
    private void displayLikeCount(int likeCount) {
        mLikeCountTv.setText(TextUtil.number2text(likeCount));
    }

    /**
     * Shows the using-type text only when the open_wall_paper preference is true and the item has
     * a using type; otherwise the hint is hidden.
     */
    private void checkUsingState(ShowItem item) {
        if (item == null) {//在item为null直接返回
            return;
        }
        if (PrefUtil.getKeyBoolean("open_wall_paper", false)) {
            String usingType = UsingShowItemManager.getInstance().getUsingType(item.getShowId());
            if (TextUtils.isEmpty(usingType)) {
                mCurrentUsingHintTv.setVisibility(GONE);
            } else {
                mCurrentUsingHintTv.setText(usingType);
            }
        } else {
            mCurrentUsingHintTv.setVisibility(GONE);
        }
    }

    /**
     * The player instance is shared between pages, so it is bound to this item and detached from
     * any previous parent before being added, because addView rejects a view that still has a
     * parent. The cover stays visible until the first frame renders.
     */
    public void bindPlayer(ShowItem showItem, int position, FancyBrowserPlayerView fPlayer, VideoPlaceListener listener) {
        TLog.i(TAG, "bindPlayer : showItem =[%s]", showItem);
        mCoverIv.setVisibility(VISIBLE);
        mVideoPlaceListener = listener;
        mShowItem = showItem;
        mFancyBrowserPlayerView = fPlayer;
        mPositionInList = position;
        mFancyBrowserPlayerView.bind(showItem, position, this, this);
        if (mFancyBrowserPlayerView.getParent() != null) {
            ((ViewGroup) mFancyBrowserPlayerView.getParent()).removeView(mFancyBrowserPlayerView);
        }
        fPlayer.playVideo();
        // -1 is MATCH_PARENT for both sizes, so the player fills the container.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mPlayerContainer.addView(fPlayer, layoutParams);
        checkUsingState(mShowItem);
        checkAdViewState();
    }


    /**
     * Pool-ball items have no loading phase, so the loading overlay is turned off at once and
     * onStart starts the ball view after it joins the container.
     */
    public void bindPoolBall(ShowItem showItem, int position, PoolBallView view, VideoPlaceListener listener) {
        switchLoading(false);
        TLog.i(TAG, "bindPlayer : showItem =[%s]", showItem);
        mCoverIv.setVisibility(VISIBLE);
        mVideoPlaceListener = listener;
        mShowItem = showItem;
        mPoolBallView = view;
        mPoolBallView.setIVideoStateHook(this);
        mPositionInList = position;
        if (mPoolBallView.getParent() != null) {
            ((ViewGroup) mPoolBallView.getParent()).removeView(mPoolBallView);
        }
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mPlayerContainer.addView(mPoolBallView);
        view.getBallView().onStart();
        checkUsingState(mShowItem);
        checkAdViewState();
    }

    private void checkAdViewState() {
    }

    /**
     * Called on the first rendered frame: hides the loading layout and the cover, then tells the
     * listener.
     */
    @Override
    public void onRenderingStart() {
        TLog.i(TAG, "onRenderingStart");
        switchLoading(false);
        mCoverIv.setVisibility(GONE);
        if (mVideoPlaceListener != null) {
            mVideoPlaceListener.onRenderStart();
        }
    }

    /**
     * Both branches check the current visibility, so repeated buffering callbacks neither restart
     * the looping loading animation nor stop it twice.
     */
    private void switchLoading(boolean isLoading) {
        if (isLoading) {
            if (mLoadingLayout.getVisibility() != VISIBLE) {
                mLoadingLayout.setVisibility(VISIBLE);

                LottieAnimUtils.startLottieAnim(mLoadingAnimationView, "lottie_animations/video_loading", true);

            }
        } else {
            if (mLoadingLayout.getVisibility() == VISIBLE) {
                mLoadingLayout.setVisibility(GONE);
                mLoadingAnimationView.d();
            }
        }
    }


    @Override
    public void onSurfaceDestroyed() {
        TLog.i(TAG, "onSurfaceDestroyed");
    }

    @Override
    public void onPlayResume() {
        TLog.i(TAG, "onPlayResume");
    }

    /**
     * Stops later scroll hints and switches only this page to call style; neither the global state
     * nor the bus is updated.
     */
    @Override
    public void mockPreview() {
        GuideCacheManager.getInstance().disableScrollHint();
        changeToState(STATE_CALL_STYLE);
    }

    /**
     * After the item is set, refreshes the using hint and likes it silently unless it is already
     * liked; displaySetDone only records a stat.
     */
    @Override
    public void setAsUsingItem() {
        checkUsingState(mShowItem);
        displaySetDone();
        if (mShowItem.getHasLiked() != 1) {
            toggleLikeState(true);
        }
    }

    private void displaySetDone() {
        StatRecorder.recordEvent("path_matrix_caller_show", "set_suc_toast");
    }

    /**
     * clear unsubscribes every subscription added in onAttachedToWindow, and the unsubscribed
     * toggle subscription is what makes the next attach subscribe again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventPreviewNormalToggleSubscription != null) {
            eventPreviewNormalToggleSubscription.unsubscribe();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (mReceiveUsingStateChange != null) {
            mReceiveUsingStateChange.unsubscribe();
        }
        mVideoPlaceListener = null;
        mCompositeSubscription.clear();
    }

    /**
     * Builds a guide hint around the set button whose click forwards type_caller_show to the
     * listener when one is bound, then records the wizard stat with value 1.
     */
    @Override
    public void displaySetHint() {
        final a_2 lighter = a_2.a(this).a(true).a(new me.samlss.lighter.a.a() {
            @Override
            public void onClick(View view) {
                if (mVideoPlaceListener != null) {
                    mVideoPlaceListener.onSetWrapperClick(mShowItem, "type_caller_show");
                }
            }
        }).a(getResources().getColor(R.color.cs_color_guide));
        a[] myHints = new a[]{
                new a.a_2()
                        .a(R.id.set_wrapper)
                        .b(R.layout.cs_layout_set_hint)
                        .a(new me.samlss.lighter.c.b(DimentionUtil.dp2px(22), DimentionUtil.dp2px(22), 0.0F))
                        .c(2)
                        .a(new b(-DimentionUtil.dp2px(110), DimentionUtil.dp2px(10), 0, DimentionUtil.dp2px(24)))
                        .a()
        };
        lighter
                .a(myHints)
                .a();
        StatRecorder.record("path_matrix_caller_show", "key_hai_wizard_click", "1");
    }

    /**
     * Buffering shows the loading overlay again, and onBufferingEnd hides it.
     */
    @Override
    public void onBufferingStart() {
        switchLoading(true);
    }

    @Override
    public void onBufferingEnd() {
        switchLoading(false);
    }

    /**
     * Adds the hint only when GuideCacheManager allows it and none is showing: 194 by 30 dp,
     * centred horizontally, 110 dp above the bottom, fading in over 400 ms.
     */
    @Override
    public void displayScrollHint() {
        if (GuideCacheManager.getInstance().isShouldDisplayScrollHint() && mScrollGuideView == null) {
            mScrollGuideView = new ScrollGuideView(getContext());
            mScrollGuideView.setAlpha(0);
            mScrollGuideView.setId(View.generateViewId());
            addView(mScrollGuideView, new LayoutParams(DimentionUtil.dp2px(194), DimentionUtil.dp2px(30)));
            ConstraintSet set = new ConstraintSet();
            set.clone(this);
            set.connect(mScrollGuideView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(mScrollGuideView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            set.connect(mScrollGuideView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DimentionUtil.dp2px(110));
            set.applyTo(this);
            mScrollGuideView.animate().alpha(1).setDuration(400).setInterpolator(new LinearInterpolator()).start();
            mScrollGuideView.startAnim();
        }
    }

    /**
     * Disables the hint globally before removing it, so it does not come back on this or any other
     * page; every user interaction handler above calls this first.
     */
    @Override
    public void hideScrollHint() {
        GuideCacheManager.getInstance().disableScrollHint();
        if (mScrollGuideView != null && mScrollGuideView.getParent() != null) {
            ((ViewGroup) mScrollGuideView.getParent()).removeView(mScrollGuideView);
            mScrollGuideView = null;
        }
    }

    @Override
    public boolean isScrollHintDisplaying() {
        return mScrollGuideView != null && mScrollGuideView.getParent() != null;
    }

    /**
     * typeId 1 builds an 80 by 260 dimen vertical view centred at the bottom, typeId 0 a
     * full-width view 80 dimen tall with 20 dimen side margins, and any other value two separate
     * images in the bottom corners. renderAnimation is posted so it runs after the action view is
     * attached.
     */
    private void inflateBottomView() {
        if (typeId == 1) {
            mActionView = new IncomingActionVerticalView(getContext());
            final int animatorSize = DimentionUtil.getDimen(R.dimen.dimen_80);
            final int height = DimentionUtil.getDimen(R.dimen.dimen_260);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(animatorSize, height);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mCallView.addView(mActionView, layoutParams);
            mActionView.post(new Runnable() {
                @Override
                public void run() {
                    mActionView.renderAnimation();
                }
            });
        } else if (typeId == 0) {
            mActionView = new IncomingActionView(getContext());
            final int animatorSize = DimentionUtil.getDimen(R.dimen.dimen_80);
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, animatorSize);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.leftMargin = DimentionUtil.getDimen(R.dimen.dimen_20);
            layoutParams.rightMargin = DimentionUtil.getDimen(R.dimen.dimen_20);
            mCallView.addView(mActionView, layoutParams);
            mActionView.post(new Runnable() {
                @Override
                public void run() {
                    mActionView.renderAnimation();
                }
            });
        } else {
            // 左右两侧的挂断与接听按钮
            final int paddingLeft = DimentionUtil.getDimen(R.dimen.cs_pickup_hangup_margin_horizontal);
            final int size = DimentionUtil.getDimen(R.dimen.cs_pickup_hangup_size);
            mHangup = new HangupImageView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.leftMargin = paddingLeft;
            mCallView.addView(mHangup, params);

            mPickup = new AcceptImageView(getContext());
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(size, size);
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.rightMargin = paddingLeft;
            mCallView.addView(mPickup, params2);
        }


    }

    /**
     * 监听usingItem状态变更
     */
    private Subscription mReceiveUsingStateChange = subscribeUsingStateChange();

    /**
     * Each SetUsingEvent refreshes both set button labels for the current item.
     */
    private Subscription subscribeUsingStateChange() {
        return CsBus.getIns().toObservable(SetUsingEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<SetUsingEvent>() {
                @Override
                public void call(SetUsingEvent event) {
                    renderPreviewSetWrapperText(mShowItem);
                    renderSetWrapperText(mShowItem);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    TLog.printStackTrace(throwable);
                }
            });
    }

    /**
     * Subscribes at construction, and onAttachedToWindow renews it after a detach.
     */
    Subscription eventPreviewNormalToggleSubscription = subscribePreviewNormalToggle();

    /**
     * Keeps every attached page in the mode another page toggled, including the page that posted
     * the event.
     */
    private Subscription subscribePreviewNormalToggle() {
        return CsBus.getIns().toObservable(EventPreviewNormalToggle.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<EventPreviewNormalToggle>() {
                @Override
                public void call(EventPreviewNormalToggle t) {
                    if (t.isInPreviewMode()) {
                        changeToState(STATE_CALL_STYLE);
                    } else {
                        changeToState(STATE_NORMAL);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    TLog.e(TAG, "EventPreviewNormalToggle event error");
                }
            });
    }

    Subscription stateChange = subscribeStateChange();

    /**
     * Only a true flag forces normal mode; false events are ignored.
     */
    private Subscription subscribeStateChange() {
        return CsBus.getIns().toObservable(EventShowDetailStateChange.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<EventShowDetailStateChange>() {
                @Override
                public void call(EventShowDetailStateChange event) {
                    if (event.getIsChange()) {
                        changeToState(STATE_NORMAL);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    TLog.e(TAG, "EventPreviewNormalToggle event error");
                }
            });
    }

    Subscription callStyleChange = subscribeCallStyleChange();

    /**
     * Reloads btnTypeId from CALL_BTN_TYPE, but setBtnImg still uses TME_CALLSTYLE_BTN_ID when
     * that holds 0 or more, so an unconfirmed pick stays on screen.
     */
    private Subscription subscribeCallStyleChange() {
        return CsBus.getIns().toObservable(EventCallStyleChange.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<EventCallStyleChange>() {
                @Override
                public void call(EventCallStyleChange event) {
                    if (event.getIsChange()) {
                        btnTypeId = PrefUtil.getKeyInt(CallStyleItemActivity.CALL_BTN_TYPE, 0);
                        if (btnTypeId > 0) {
                            setBtnImg(btnTypeId);
                        } else {
                            setBtnImg(0);
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    TLog.e(TAG, "listen using changed error" + throwable.getMessage());
                }
            });
    }

    // 广告关闭后提示设置成功并保存所选按钮样式
    Subscription subscription = subscribeAdClose();

    /**
     * On a closed ad, shows the success toast, lowers the ad count and makes the pending pick
     * permanent; a stored 4 becomes CALL_BTN_TYPE 4, while -1 leaves CALL_BTN_TYPE unchanged.
     */
    private Subscription subscribeAdClose() {
        return CsBus.getIns().toObservable(EventSetShowCallerAdClose.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<EventSetShowCallerAdClose>() {
                @Override
                public void call(EventSetShowCallerAdClose event) {
                    if (event.getAdClosedStatus()) {
                        ToastUtil.showMessage(getContext(), "设置成功");
                        CommercialUtil.reduceTTDrawAdCount();
                        int typeId = PrefUtil.getKeyInt(ShowDetailActivity.TME_CALLSTYLE_BTN_ID, -1);
                        // 保存为选中状态为调整标记点时的typeId
                        if (typeId >= 0) {
                            StatRecorder.recordEvent("path_matrix_caller_show", "call_style_btn_set_success");
                            PrefUtil.setKey(CallStyleItemActivity.CALL_BTN_TYPE, typeId);
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    TLog.e(TAG, "listen using changed error" + throwable.getMessage());
                }
            });
    }


    /**
     * A stored TME_CALLSTYLE_BTN_ID of 0 or more overrides the argument and also moves the highlight.
     * The final index is capped at 7, matching the eight style buttons, before it indexes the
     * hungups and accepts arrays.
     */
    private void setBtnImg(int typeId) {
        //如果选中风格  先判断有无存储  有则直接用存储的值
        int typeId2 = PrefUtil.getKeyInt(ShowDetailActivity.TME_CALLSTYLE_BTN_ID, -1);
        // Only the default of -1 does not override, so the caller's typeId is used in that case.
        if (typeId2 >= 0) {
            typeId = typeId2;
            callBtnColor(typeId2);
        }
        if (typeId >= 8) {
            typeId = 7;
        }

        // Callers pass 0 or more, so the index stays within 0 to 7. mActionView exists only for
        // typeId 0 or 1 and mHangup and mPickup only otherwise, so exactly one pair of images is
        // updated.
        if (null != mActionView && null != mActionView.mHangupIv) {
            mActionView.mHangupIv.setImageDrawable(getResources().getDrawable(CallStyleConstants.hungups[typeId]));
        }
        if (null != mActionView && null != mActionView.mAcceptIv) {
            mActionView.mAcceptIv.setImageDrawable(getResources().getDrawable(CallStyleConstants.accepts[typeId]));
        }
        if (null != mHangup) {
            mHangup.mPickup.setImageResource(CallStyleConstants.hungups[typeId]);
        }
        if (null != mPickup) {
            mPickup.mPickup.setImageResource(CallStyleConstants.accepts[typeId]);
        }

    }

    /**
     * 初始化来电秀按钮
     */
    private void initCallBtnStyle() {
        // 如果选中的来电秀项目大于2（即在第4个及之后的项目），滚动到对应项目
        if (btnTypeId > 2) {
            // Posted so the scroll view has been laid out before it scrolls by the offset saved
            // from the last style press.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.smoothScrollBy(ShowDetailActivity.CALLSTYLE_SCROLL_X, 0);
                }
            });
        }

        // typeId -1 uses a different drawable pair for the first style button's preview images.
        if (typeId == -1) {
            mBtnR01.setImageResource(R.drawable.cs_guaduan);
            mBtnL01.setImageResource(R.drawable.cs_jieting);
        } else {
            mBtnR01.setImageResource(R.drawable.cs_hangup_normal);
            mBtnL01.setImageResource(R.drawable.cs_accept_normal);
        }
        // 替换第一个项目的按钮图片
        if (typeId == -1) {
            // CallStyleConstants holds static arrays, so this write changes entry 0 for every
            // page, and setBtnImg reads it when style 0 is chosen.
            CallStyleConstants.accepts[0] = R.drawable.cs_jieting;
            CallStyleConstants.hungups[0] = R.drawable.cs_guaduan;
        } else {
            CallStyleConstants.accepts[0] = R.drawable.cs_accept_normal;
            CallStyleConstants.hungups[0] = R.drawable.cs_hangup_normal;
        }
        // As in setCallStyleLayout, stored values of 0 or less highlight the first button.
        if (btnTypeId > 0) {
            callBtnColor(btnTypeId);
        } else {
            callBtnColor(0);
        }
    }

    /**
     * The chosen button is fully opaque and the other seven are at 0.6; a position outside 0 to 7,
     * such as 8, dims all eight.
     */
    private void callBtnColor(int position) {

        LinearLayout[] linearLayouts = new LinearLayout[]{mStyleBtnOne, mStyleBtnTwo, mStyleBtnThree, mStyleBtnFour, mStyleBtnFive, mStyleBtnSix, mStyleBtnSeven, mStyleBtnEight};

        for (int i = 0; i < linearLayouts.length; i++) {
            LinearLayout ic = linearLayouts[i];
            if (i == position) {
                ic.setAlpha(1f);
            } else {
                ic.setAlpha(0.6f);
            }
        }
    }


    /**
     * This view shows no play icon, so it always reports false and ignores the other play-icon and
     * ad-hint hooks below.
     */
    @Override
    public boolean isPlayIconVisible() {
        return false;
    }

    @Override
    public void setPlayIconVisibility(int visibility) {
    }

    @Override
    public void hideTTRewardAdHint() {
    }

    @Override
    public void hideTTRewardAdLock() {
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    /**
     * Called after the intercept view's single tap has switched the mode: onChangePreview on
     * entering call style, onChangeNormal on returning to normal.
     */
    public interface OnClickModel {
        void onChangePreview();

        void onChangeNormal();
    }
}
