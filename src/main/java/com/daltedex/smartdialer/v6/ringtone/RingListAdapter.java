/*
 * Lists ringtones in a RecyclerView with native ads mixed in, plays a preview when a row is
 * tapped, and applies a ring as the phone ringtone when its set button is tapped. update fills one
 * mixed list of ring beans and AD objects, and the adapter adds one trailing row that is either a
 * loading footer or a no-more row. Playback state is split across three places: each bean's play
 * flag, mPosition for the row last played, and a PlayInfoInterface that holds the playing URL and
 * the AudioPlayerManager shared with its owner. Setting a ring goes setRingWrapper, then
 * setRingWrapperStep2 once permissions allow, then doSetRing, which needs mClickItem from the last
 * set-button tap. Ring audio is cached as .aac files in a ring directory and fetched on a
 * background scheduler, with results handled on the main thread.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.commercial.EventBus.events.EventBase;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.dialer.commercial.widget.CircleImageView;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.home.AudioPlayerManager;
import com.daltedex.module_callershow.model.NetworkErrorException;
import com.daltedex.module_callershow.net.models.ShowRingModel;
import com.daltedex.module_callershow.ring.PlayInfoInterface;
import com.daltedex.module_callershow.ring.RingRewardUtil;
import com.daltedex.module_callershow.showlist.PreparedCallback;
import com.daltedex.module_callershow.showdetail.dialog.CallerShowSetDoneAdDialog;
import com.daltedex.module_callershow.showlist.ShowListCallback;
import com.daltedex.module_callershow.util.FileUtils;
import com.daltedex.module_callershow.util.LottieAnimUtils;
import com.daltedex.module_callershow.util.SetRingtoneUtil;
import com.daltedex.permission.alonepermission.AloneRingTonePermission;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.elrobex.night.R;
import com.tencent.bugly.crashreport.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class RingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RingListAdapter";

    /**
     * View types returned by getItemViewType. onCreateViewHolder inflates one layout per type and
     * returns null for any other value.
     */
    public final static int TYPE_NORMAL = 0;
    public final static int TYPE_FOOTER = 1;
    public final static int TYPE_NO_MORE = 2;
    public final static int TYPE_AD = 3;

    /**
     * Category of this list. A playing URL marks a row here only when the interface's category is
     * -1 or equals this value.
     */
    public int mTypeId = -1;

    private Context mContext;
    private Fragment mFragment;
    /**
     * Mixed list of ShowRingModel DataBean and AD objects in display order. Adapter positions
     * below items.size() index straight into it.
     */
    private List<Object> items;


    /**
     * When false, the trailing row is TYPE_NO_MORE instead of TYPE_FOOTER.
     */
    private boolean mHasMoreData = true;

    /**
     * playRing asks for storage with this code, while setRingWrapperStep2 uses
     * REQUEST_EXTERNAL_STORAGE, so the two requests carry different codes.
     */
    public static final int PERMISSION_REQ_CODE = 132;
    private static final String STOP_LOTTIE_ANIM_FILE_PATH = "lottie_animations/stop_json";
    private static final String PLAY_LOTTIE_ANIM_FILE_PATH = "lottie_animations/ring_play_anim";

    /**
     * Adapter position of the row last played or found playing during bind, or -1 when there is
     * none. playRing uses it to reset and redraw the previous row.
     */
    private int mPosition = -1;
    private int mClickPosition = -1;
    public static String SET_RING_URL = "set_ring_url";
    public static String SET_RING_ID = "set_ring_id";
    private String mSearchText;
    /**
     * One highlight span, built at class load from the app context and shared by every highlight
     * call.
     */
    private static ForegroundColorSpan SPAN_STYLE = new ForegroundColorSpan(BaseUtil.getAppContext().getResources().getColor(R.color.cs_search_result_hightlight));
    private static Set<Integer> sDefaultIds = new HashSet<>();
    /**
     * Bean of the last set-ring tap. doSetRing applies this bean, so it must be set before the
     * permission steps finish.
     */
    private ShowRingModel.ResultBean.DataBean mClickItem;
    /**
     * Bean of the last listen tap. The prepared callback and the failure path of playRingWrapper
     * act on it, not on the bean the chain started with.
     */
    private ShowRingModel.ResultBean.DataBean mPlayClickItem;

    /**
     * URL and show id of the ring the user last set, mirrored in PrefUtil under SET_RING_URL and
     * SET_RING_ID. A row shows as set only when both match.
     */
    private String mSetRingUrl;
    private String mSetRingId;
    private PlayInfoInterface mPlayInfoInterface;

    private ShowListCallback mCallback;

    static {
        sDefaultIds.add(1);
        sDefaultIds.add(2);
    }

    /**
     * Reloads only the saved URL. The cached id is kept.
     */
    public void refreshRingUrl(){
        mSetRingUrl = PrefUtil.getKeyString(SET_RING_URL, (String) null);

    }
    /**
     * Reads the saved ring URL and id once. Later changes arrive through refreshRingUrl, onResume
     * or setSetRingUrl.
     */
    public RingListAdapter(Context context, Fragment fragment, int mRootTypeId, PlayInfoInterface playInfoInterface) {
        mContext = context;
        mFragment = fragment;
        this.mTypeId = mRootTypeId;
        mPlayInfoInterface = playInfoInterface;
        items = new ArrayList<>();
        mSetRingUrl = PrefUtil.getKeyString(SET_RING_URL, (String) null);
        mSetRingId = PrefUtil.getKeyString(SET_RING_ID, (String) null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_ring, parent, false);
            return new NormalVH(view);
        } else if (TYPE_FOOTER == viewType) {
            View footer = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_footer, parent, false);
            return new FooterVH(footer);
        } else if (TYPE_NO_MORE == viewType) {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_no_more, parent, false);
            return new NoMoreVH(emptyView);
        } else if (TYPE_AD == viewType) {
            View adView = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_ring_ad, parent, false);
            return new AdVH(adView);
        }
        return null;
    }

    /**
     * Stores the playing URL together with this list's category in the shared interface. Without
     * an interface the URL is dropped and an IllegalStateException is passed to a_2.a.
     */
    private void setPlayingUrl(String url) {
        if (mPlayInfoInterface != null) {
            mPlayInfoInterface.setPlayingUrl(url, mTypeId);
        } else {
            a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
        }
    }

    /**
     * The interface's value may be null, which is why onBindViewHolder checks for null. Without an
     * interface this returns an empty string.
     */
    private String getPlayingUrl() {
        if (mPlayInfoInterface != null) {
            return mPlayInfoInterface.getPlayingUrl();
        } else {
            a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
        }
        return "";
    }

    /**
     * -1 means there is no interface, and onBindViewHolder treats that as matching any category.
     */
    private int getRootTypeId() {
        return mPlayInfoInterface != null ? mPlayInfoInterface.getCatId() : -1;
    }

    /**
     * Returns null without an interface, so callers must check the result before using it.
     */
    private AudioPlayerManager getPlayerManager() {
        if (mPlayInfoInterface != null) {
            return mPlayInfoInterface.getPlayerManager();
        } else {
            a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));

        }
        return null;
    }

    /**
     * Without a manager nothing is stopped, and the error is passed to a_2.a.
     */
    private void stopPlayer() {
        AudioPlayerManager manager = getPlayerManager();
        if (manager != null) {
            manager.stopPlayer();
        } else {
            a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
        }
    }


    /**
     * Binds by holder class rather than by view type. The footer and no-more rows sit past the end
     * of items and are never looked up in it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof NormalVH) {
            final NormalVH vh = (NormalVH) holder;

            // A null bean is only logged, and the recycled view keeps showing its earlier
            // contents.
            final ShowRingModel.ResultBean.DataBean bean = (ShowRingModel.ResultBean.DataBean) items.get(position);
            if (bean == null) {
                Log.e(TAG, "onBindViewHolder throws a npe situation @" + position);
                return;
            }

            // Search matches in the name and author are coloured. With no search text the plain
            // strings are shown.
            highlight(vh.ringName, bean.getName(), mSearchText);
            highlight(vh.ringAuthor, bean.getAuthor(), mSearchText);
            vh.uploadName.setText("[上传]" + bean.getNick_name());
            vh.playCountTv.setText(String.valueOf(bean.getPlayCountString()));
            // First pass uses the bean's own flag: a playing bean starts the stop animation on the
            // button, and any other bean shows the play icon with the wave hidden.
            if (!bean.isPlay()) {
                vh.playBtn.setImageResource(R.drawable.play_ring);
                startAnim(vh.anim, View.GONE);
            } else {
                stopAnim(vh.playBtn, vh.anim, true);
            }
            // The shared playing URL overrides the flag. A row whose URL is playing in this
            // category, or with no category known, is marked playing, its position saved in
            // mPosition and its flag set, so a rebound row still shows playback. Any other row
            // gets the idle look even if its flag was true.
            if(getPlayingUrl() != null && getPlayingUrl().equals(bean.getUrl()) && (getRootTypeId() == -1 || getRootTypeId() == mTypeId)) {
                mPosition = position;
                stopAnim(vh.playBtn, vh.anim, false);
                if (!bean.isPlay()) {
                    bean.setPlay(true);
                }
            } else {
                vh.playBtn.setImageResource(R.drawable.play_ring);
                startAnim(vh.anim, View.GONE);
            }
            // The set label needs both the URL and the show id to match the saved pair, so two
            // rows with the same audio but different ids are not both marked.
            if(mSetRingUrl != null) {
                if (mSetRingUrl.equals(bean.getUrl()) && TextUtils.equals(mSetRingId, String.valueOf(bean.getShow_id()))) {
                    vh.tvSetRing.setText("已设置");
                    vh.imgSetRing.setVisibility(View.VISIBLE);
                    vh.imgSetRing.setImageResource(R.drawable.ring_complete_button_icon);
                    vh.setRing.setBackground(mContext.getResources().getDrawable(R.drawable.ring_complete_button));
                } else {
                    vh.tvSetRing.setText("设铃声");
                    vh.imgSetRing.setVisibility(View.VISIBLE);
                    vh.imgSetRing.setImageResource(R.drawable.bell);
                    vh.setRing.setBackground(mContext.getResources().getDrawable(R.drawable.ring_button_normal));
                }
            }

            // Rows in a fragment whose simple class name is RingUploadFragment hide the play count
            // and its icon.
            if (mFragment != null && "RingUploadFragment".equals(mFragment.getClass().getSimpleName())) {
                vh.playCountTv.setVisibility(View.GONE);
                vh.playCountImg.setVisibility(View.GONE);
            } else {
                vh.playCountTv.setVisibility(View.VISIBLE);
                vh.playCountImg.setVisibility(View.VISIBLE);
            }

            // These listeners capture the position from this bind. playRing clamps it to the list
            // size.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playRing(vh, position);
                }
            });
            vh.setRing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Remembers the tapped row so that doSetRing can apply it after any permission
                    // prompt returns.
                    mClickPosition = position;
                    mClickItem = (ShowRingModel.ResultBean.DataBean) items.get(mClickPosition);
                    StatRecorder.record("path_national_ringtone", "key_ring_set_click", mClickItem.getName());
                    // Both branches call setRingWrapper. The other branch only adds a log line.
                    if (mFragment != null && "RingUploadFragment".equals(mFragment.getClass().getSimpleName())) {
                        setRingWrapper();
                    } else {
                        TLog.i("RingRewardUtil", "setRingWrapper");
                        setRingWrapper();
                    }

                }
            });

        } else if (holder instanceof NoMoreVH) {
            NoMoreVH noMoreVh = (NoMoreVH) holder;
            // When the callback reports page 1, the title is hidden. On later pages, or with no
            // callback, the no-more text is shown.
            if (mCallback != null && mCallback.getCurrPage() == 1) {
                noMoreVh.tvNoMoreTitle.setVisibility(View.GONE);
            } else {
                noMoreVh.tvNoMoreTitle.setVisibility(View.VISIBLE);
                noMoreVh.tvNoMoreTitle.setText("没有更多了..");
            }
        } else if (holder instanceof AdVH) {
            final AdVH vh = (AdVH) holder;
            final AD ad = (AD) items.get(position);
            // Glide loads the icon as a bitmap, and the target wraps it in a circular drawable
            // before display.
            Glide.with(mContext)
                    .load(ad.getIconUrl())
                    .asBitmap()
                    .into(new BitmapImageViewTarget(vh.adIcon) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            vh.adIcon.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            // The title is trimmed, and the description is shown as given.
            vh.adTitle.setText(ad.getTitle().trim());
            vh.adContent.setText(ad.getDesc());
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdPresenter != null) {
                        mAdPresenter.onNativeClicked(v, ad);
                    }
                }
            });
            // Exposure is reported on every bind of the row, and only when a presenter was passed
            // to update.
            if (mAdPresenter != null) {
                mAdPresenter.onNativeExposed(vh.itemView, ad);
            }
        } else if (holder instanceof FooterVH){
            // The footer's progress bar and hint are hidden only in RingUploadFragment. Elsewhere
            // the inflated layout is left as it is.
            if (mFragment != null && "RingUploadFragment".equals(mFragment.getClass().getSimpleName())) {
                FooterVH footer = (FooterVH) holder;
                footer.bind();
            }
        }
    }

    /**
     * Toggles preview playback for a row. With both storage permissions granted, it clears the
     * previous row's flag, always stops the player, then either starts the tapped ring or marks it
     * stopped, and finally redraws the previous row. Without them it shows a toast and asks the
     * fragment for permission 900 ms later on the UI thread.
     */
    public void playRing(final NormalVH vh, int position) {
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                ) {
            // The start time and holder feed the prepared callback in playRingWrapper, which logs
            // the delay and switches this holder to the playing visuals.
            mStartClickTime = System.currentTimeMillis();
            mClickNormalVH = vh;
            // Clamps a stale position: for example, position 10 on a list of 8 items plays item 7.
            if (position >= items.size()) {
                position = items.size() - 1;  // make sure use normal position
            }
            ShowRingModel.ResultBean.DataBean bean = (ShowRingModel.ResultBean.DataBean) items.get(position);
            ShowRingModel.ResultBean.DataBean lastBean = null;
            try {
                // There is no previous bean when nothing was played or the same row was tapped
                // again. An out-of-range or non-ring entry at mPosition throws, is caught, and
                // leaves lastBean null.
                lastBean = (mPosition == -1 || mPosition == position) ? null : (ShowRingModel.ResultBean.DataBean) items.get(mPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPlayClickItem = bean;

            StatRecorder.record("path_national_ringtone", "key_ring_listen_click", bean.getName());
            if (lastBean != null) {
                lastBean.setPlay(false);
            }
            // The player is stopped on every tap, so tapping the playing row stops it and tapping
            // another row switches to that row.
            stopPlayer();
            // The flag and playing URL are set right after the async start is queued, so binds
            // mark the row as playing before the player is prepared.
            if (!bean.isPlay()) {
                playRingWrapper(bean);
                bean.setPlay(true);
                setPlayingUrl(bean.getUrl());
            } else {
                bean.setPlay(false);
                setPlayingUrl("");
            }
            if (!bean.isPlay()) {
                vh.playBtn.setImageResource(R.drawable.play_ring);
                startAnim(vh.anim, View.GONE);
            } else {
                // While the start is pending, the button runs the stop animation. downRing also
                // fetches the file with set false, so nothing is applied as ringtone from this
                // path.
                stopAnim(vh.playBtn, vh.anim, true);
                downRing(bean,false);
            }

            // Redraws the old row so its flag reset shows. The tapped row is updated directly
            // through vh.
            if (mPosition != -1 && mPosition != position) {
                notifyItemChanged(mPosition);
            }
            mPosition = position;
        } else {
            ToastUtil.showMessageInCenter(mContext, "开启存储权限才可以播放铃声，去开启吧");
            UiThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Any exception from the request, such as with a null or unattached
                        // fragment after the delay, is caught and printed.
                        mFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQ_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 900);
        }
    }

    /**
     * Set by playRing before playRingWrapper runs. The prepared callback reads whatever values the
     * latest tap left here.
     */
    private long mStartClickTime;
    private NormalVH mClickNormalVH;

    /**
     * Resolves a local path for the ring, then starts the shared player. The flatMap runs on
     * BackgroundExecutor.postui(): an existing cached file is used as it is; otherwise the file is
     * downloaded synchronously, and the path is returned only when the download reports success,
     * else null. On the main thread a non-empty path is played. A null path shows a toast that
     * depends on the network state, clears the playing URL and resets mPlayClickItem.
     */
    private void playRingWrapper(ShowRingModel.ResultBean.DataBean item) {
        Observable.just(item)
                .flatMap(new Func1<ShowRingModel.ResultBean.DataBean, Observable<String>>() {
                    @Override
                    public Observable<String> call(ShowRingModel.ResultBean.DataBean item) {
                        // The lookup and the download use the same directory and file name, so a
                        // finished download is found by later taps.
                        String fileName = getRingFileName(item);
                        File file = getFile(fileName);
                        if (file != null && file.exists()) {
                            return Observable.just(file.getAbsolutePath());
                        } else {
                            //down to local
                            boolean result = FileUtils.downloadFileSync(item.getUrl(), getDirPath(), fileName, new FileUtils.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess() {

                                }

                                @Override
                                public void onDownloading(float progress) {

                                }

                                @Override
                                public void onDownloadFailed() {

                                }
                            }, true);
                            // The path is returned only when downloadFileSync reports success. The
                            // listener callbacks are left empty.
                            return Observable.just(result ? file.getAbsolutePath() : null);
                        }
                    }
                }).subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(str -> {
                    if (!TextUtils.isEmpty(str)) {
                        AudioPlayerManager manager = getPlayerManager();
                        if (manager != null) {
                            // The prepared callback reads mClickNormalVH and mPlayClickItem at the
                            // moment it fires, so if another row was tapped meanwhile, it updates
                            // that newer row.
                            manager.startPlay(str, true, new PreparedCallback() {
                                @Override
                                public void OnPreparedListener() {
                                    long endTime = System.currentTimeMillis();
                                    Log.i(TAG, String.format("cost: %s", (endTime - mStartClickTime)));
                                    stopAnim(mClickNormalVH.playBtn, mClickNormalVH.anim, false);
                                    setPlayingUrl(mPlayClickItem.getUrl());
                                }
                            });

                        } else {
                            ToastUtil.showMessageInCenter(mContext, "出错了，待会再试试吧");
                        }

                    } else {
                        // The toast differs by whether the network is available. The row at
                        // mPosition is then reset to idle.
                        if (NetworkUtil.isNetworkAvailable()) {
                            ToastUtil.showMessageInCenter(mContext, "网络出错了，待会再试试吧");
                        } else {
                            ToastUtil.showMessageInCenter(mContext, "断网了，请连接网络后再试试吧");
                        }
                        setPlayingUrl("");
                        mPlayClickItem.setPlay(false);
                        notifyItemChanged(mPosition);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the chain are only printed.
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });

    }


    /**
     * Set to true just before the ringtone permission request in setRingWrapper. This class never
     * resets it.
     */
    public static boolean sStartForPermission;


    /**
     * First step of setting a ringtone. When AloneRingTonePermission.isRingTone() returns true, it
     * records sStartForPermission and calls callRingtonePermission instead of continuing.
     * Otherwise it goes on to the storage check.
     */
    public void setRingWrapper() {
        CallerEntry.sInst.takeCodeExecute("Close_Exit_OTS");
        AloneRingTonePermission aloneRingTonePermission = AloneRingTonePermission.getInstance(mContext);
        if (aloneRingTonePermission.isRingTone()) {
            sStartForPermission = true;
            aloneRingTonePermission.callRingtonePermission();
        } else {
            setRingWrapperStep2();
        }
    }

    /**
     * On Android 6 and later, a missing read or write storage permission triggers a request with
     * REQUEST_EXTERNAL_STORAGE and the method stops there. On older versions, or with both
     * permissions granted, doSetRing runs.
     */
    public void setRingWrapperStep2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            CallerEntry.sInst.takeCodeExecute("Close_Exit_OTS");
            try {
                mFragment.requestPermissions(
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            doSetRing();
        }
    }

    /**
     * Applies the last tapped set-ring bean and redraws every row, so only the new ring shows as
     * set. With no tapped bean it passes an IllegalArgumentException to a_2.a and does nothing
     * else.
     */
    public void doSetRing() {
        if (mClickItem == null) {
            a_2.a(new IllegalArgumentException("RingListAdapter doSetRing mClickItem is null"));
        } else {
            setRing(mClickItem);
            notifyDataSetChanged();
        }
    }

    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write storage permissions, requested together by setRingWrapperStep2.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Adds one row past the items for the footer or no-more row, but none for an empty list: 10
     * items give 11 rows, and 0 items give 0.
     */
    @Override
    public int getItemCount() {
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is TYPE_NO_MORE when no more data is expected, and TYPE_FOOTER otherwise.
        // With 10 items, position 10 is the row checked.
        if (position == getItemCount() - 1 && !mHasMoreData) {
            return TYPE_NO_MORE;
        }
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        // Anything that is neither a ring bean nor an AD falls back to TYPE_NORMAL.
        Object item = items.get(position);
        if (item instanceof ShowRingModel.ResultBean.DataBean) {  // data
            return TYPE_NORMAL;
        } else if (item instanceof AD) {
            return TYPE_AD;
        }

        return TYPE_NORMAL;
    }


    /**
     * Time the stop animation last started on a button, reset to 0 when switching to the playing
     * look. It is only written, never read.
     */
    long startTime = 0;

    /**
     * Shows and starts the wave animation only for View.VISIBLE. Any other value hides it, so
     * View.INVISIBLE also becomes GONE.
     */
    public void startAnim(LottieAnimationView anim, int visibility) {
        if (visibility != View.VISIBLE) {
            anim.setVisibility(View.GONE);
        } else {
            anim.setVisibility(View.VISIBLE);
            LottieAnimUtils.startLottieAnim(anim, PLAY_LOTTIE_ANIM_FILE_PATH, false);
            anim.b(true);
        }

    }

    /**
     * With again true, the button plays the animation at STOP_LOTTIE_ANIM_FILE_PATH; playRing uses
     * this while playback starts. With false, the button shows the stop image and the wave starts;
     * this is used once the player is prepared or when a bound row is found playing.
     */
    public void stopAnim(LottieAnimationView playBtn, LottieAnimationView anim, boolean again) {
        if (again) {
            playBtn.setVisibility(View.VISIBLE);
            LottieAnimUtils.startLottieAnim(playBtn, STOP_LOTTIE_ANIM_FILE_PATH, false);
            startTime = System.currentTimeMillis();
            playBtn.b(true);
        } else {
            startTime = 0;
            Log.i("qu_stopAnimLongTime", "animTime" + playBtn.getDuration());
            playBtn.setImageResource(R.drawable.stop);
            startAnim(anim, View.VISIBLE);
        }
    }


    /**
     * Presenter from the last update, used for ad clicks and exposure. A null presenter skips
     * both.
     */
    private AdPresenter mAdPresenter;

    /**
     * Replaces all rows with the ring list and places ads among them. The first ad goes at index 3
     * only when there are more than 3 rings. Ad i goes at 3 + 6i if that index lies inside the
     * list as it stands after earlier inserts. With 20 rings and 3 ads, inserts happen at 3, 9 and
     * 15, leaving five rings between ads. Ads whose index falls past the end are dropped, and the
     * whole list is redrawn.
     */
    public void update(List<ShowRingModel.ResultBean.DataBean> data, List<AD> ads, AdPresenter adPresenter) {
        items.clear();
        items.addAll(data);
        mAdPresenter = adPresenter;
        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                int index;
                if (i == 0 && items.size() > 3) {
                    index = 3;
                    items.add(index, ads.get(i));
                } else {
                    index = 3 + i * 6; // ad start index
                    if(index < items.size()) {
                        items.add(index, ads.get(i));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setCallback(ShowListCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Caches and persists the set pair. Both keys are written so that onBindViewHolder's two-part
     * match survives a restart.
     */
    private void setSetRingUrl(String id, String url) {
        mSetRingUrl = url;
        mSetRingId = id;
        PrefUtil.setKey(SET_RING_ID, mSetRingId);
        PrefUtil.setKey(SET_RING_URL, mSetRingUrl);
    }

    /**
     * Needs a network connection; otherwise it shows a toast and changes nothing. The saved pair
     * and the done dialog come before the download, so the row shows as set at once. downRing then
     * fetches the file on a background scheduler with set true. If the file is already on disk,
     * the ringtone is applied here straight away.
     */
    private void setRing(ShowRingModel.ResultBean.DataBean showItem) {
        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(mContext, "来电铃声设置失败!\n请检查你的网络连接~", Toast.LENGTH_SHORT).show();
            return;
        }
        final String rootDirPath = getDirPath();
        // The same directory and file name that downRing writes to.
        final String file_path = rootDirPath + File.separator + getRingFileName(showItem);
        setSetRingUrl(String.valueOf(showItem.getShow_id()), showItem.getUrl());
        StatRecorder.record("path_national_ringtone", "key_ring_set_ok", "1");
        displayDoneHintDialog();
        notifyDataSetChanged();
        try {
            downRing(showItem, true);
            RingRewardUtil.addCount();
            TLog.i("RingListFragment", "file_path:" + file_path);
            File ringFile = new File(file_path);
            // Returns when the file is not there yet, leaving the ringtone to downRing's success
            // callback.
            if (!FileUtils.isFileExists(ringFile)) return;
            SetRingtoneUtil.setRingModuletone(mContext, file_path, showItem.getName());
        } catch (Exception e) {
            e.printStackTrace();
            TLog.i("RingListFragment", "error:" + e.toString());
        }
    }

    /**
     * mContext must be a FragmentActivity, or the cast throws. commitAllowingStateLoss lets the
     * dialog be added even after the activity has saved its state.
     */
    private void displayDoneHintDialog() {
        CallerShowSetDoneAdDialog dialog = CallerShowSetDoneAdDialog.newInstance("type_ring_set");
        FragmentTransaction fragmentTransaction = ((FragmentActivity)mContext).getSupportFragmentManager().beginTransaction();

        fragmentTransaction.add(dialog, "CallerShowSetDoneAdDialog").commitAllowingStateLoss();
    }

    /**
     * Suffix of every cached ring file name built by getRingFileName.
     */
    private final static String SUFFIX_NAME = ".aac";

    private static String getRingFileName(ShowRingModel.ResultBean.DataBean item) {
        // The show id prefixes the name so that rings sharing a name get separate files. Path
        // separators in the name are replaced so that the name stays one file inside the ring
        // directory. For example, id 7 with "a/b" becomes "7_a_b.aac". A null name becomes "7_null.aac".
        return item.getShow_id() + "_" + String.valueOf(item.getName()).replace('/', '_').replace('\\', '_') + SUFFIX_NAME;
    }

    /**
     * Downloads the ring file on BackgroundExecutor.postui(), calling downloadFileSync inside the
     * subscribe callback. On success with set true, the ringtone is applied from the callback.
     * Progress is scaled by 0.3 and emitted (0.5 becomes 0.15), but the subscriber ignores it. A
     * failure becomes a NetworkErrorException with code 5001, which the subscriber only logs.
     */
    private void downRing(ShowRingModel.ResultBean.DataBean showItem, boolean set) {
        Observable.unsafeCreate(new Observable.OnSubscribe<Float>() {
            @Override
            public void call(Subscriber<? super Float> subscriber) {
                String down_url = showItem.getUrl();
                final String rootDirPath = getDirPath();
                FileUtils.downloadFileSync(down_url, rootDirPath, getRingFileName(showItem), new FileUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        TLog.i("RingListFragment", "down_success");
                        TLog.i("RingListFragment", "file_path:" + rootDirPath+"/"+getRingFileName(showItem));

                        // Built with "/" rather than File.separator; on Android both name the same
                        // file.
                        String file_path = rootDirPath+"/"+getRingFileName(showItem);
                        if (set) {
                            SetRingtoneUtil.setRingModuletone(mContext, file_path, showItem.getName());
                        }
                    }

                    @Override
                    public void onDownloading(float progress) {
                        TLog.i("RingListFragment", "down_ing");
                        // Emissions are skipped once the subscriber has unsubscribed.
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            subscriber.onNext(progress * 0.3f);
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        TLog.i("RingListFragment", "down_fail");
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            subscriber.onError(new NetworkErrorException(5001, "音频下载出错"));
                        }
                    }
                }, true);
            }
        }).subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Float>() {
            @Override
            public void onCompleted() {
                TLog.i("RingListFragment", "onCompleted:");
            }

            @Override
            public void onError(Throwable e) {
                TLog.i("RingListFragment", "down_error:" + e.toString());
            }

            @Override
            public void onNext(Float integer) {
            }
        });
    }

    /**
     * Row shown in place of the footer when no more data is expected.
     */
    public static class NoMoreVH extends RecyclerView.ViewHolder {
        TextView tvNoMoreTitle;

        NoMoreVH(View itemView) {
            super(itemView);
            tvNoMoreTitle = (TextView) itemView.findViewById(R.id.cs_tv_no_more_title);
        }
    }


    /**
     * Event carrying the holder that raised it and an optional type, which is 0 when the
     * one-argument constructor is used.
     */
    public static class EventSetRing extends EventBase<RecyclerView.ViewHolder> {
        public int mType;

        public EventSetRing(RecyclerView.ViewHolder initiator) {
            super(initiator);
        }

        public EventSetRing(RecyclerView.ViewHolder initiator, int type) {
            super(initiator);
            mType = type;
        }
    }

    /**
     * Views of one ring row. playBtn and anim are Lottie views, so both can run animations.
     */
    public static class NormalVH extends RecyclerView.ViewHolder {

        LottieAnimationView playBtn;
        TextView ringName;
        TextView ringAuthor;
        LottieAnimationView anim;
        LinearLayout setRing;
        TextView tvSetRing;
        TextView playCountTv;
        TextView uploadName;
        ImageView playCountImg;
        ImageView imgSetRing;

        NormalVH(View itemView) {
            super(itemView);
            playBtn = (LottieAnimationView) itemView.findViewById(R.id.play_btn);
            ringName = (TextView) itemView.findViewById(R.id.ring_name);
            ringAuthor = (TextView) itemView.findViewById(R.id.ring_aut);
            anim = (LottieAnimationView) itemView.findViewById(R.id.play_anim);
            setRing = (LinearLayout) itemView.findViewById(R.id.set_ring);
            tvSetRing = (TextView) itemView.findViewById(R.id.tv_set_ring);
            imgSetRing = (ImageView) itemView.findViewById(R.id.img_set_ring);
            playCountTv = (TextView) itemView.findViewById(R.id.play_count);
            playCountImg = (ImageView) itemView.findViewById(R.id.play_count_icon);
            uploadName = (TextView) itemView.findViewById(R.id.upload_name);
        }
    }

    /**
     * Views of an ad row: circular icon, title and description.
     */
    public static class AdVH extends RecyclerView.ViewHolder {
        CircleImageView adIcon;
        TextView adTitle;
        TextView adContent;

        public AdVH(View itemView) {
            super(itemView);
            adIcon = (CircleImageView) itemView.findViewById(R.id.ad_icon);
            adTitle = (TextView) itemView.findViewById(R.id.ad_name);
            adContent = (TextView) itemView.findViewById(R.id.ad_content);
        }
    }

    /**
     * Trailing loading row. bind hides its progress bar and hint.
     */
    public static class FooterVH extends RecyclerView.ViewHolder {
        ProgressBar bar;
        TextView text;

        FooterVH(View itemView) {
            super(itemView);
            bar = (ProgressBar) itemView.findViewById(R.id.holder_load_more_nearby_progress);
            text = (TextView) itemView.findViewById(R.id.holder_load_more_nearby_hint);
        }

        public void bind() {
            bar.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
        }
    }

    /**
     * Bounds of the ASCII letters used by isSame. DELTA is 32, the gap between a lowercase letter
     * and its uppercase form.
     */
    private static final int INT_A = (int) 'A';
    private static final int INT_Z = (int) 'Z';
    private static final int INT_a = (int) 'a';
    private static final int INT_z = (int) 'z';
    private static final int DELTA = INT_a - INT_A;

    /**
     * The parameter is hasMoreData, so pass false once the last page is loaded. The list is
     * redrawn only when the value changes.
     */
    public void setNoMoreData(boolean hasMoreData) {
        if (mHasMoreData != hasMoreData) {
            mHasMoreData = hasMoreData;
            notifyDataSetChanged();
        }

    }

    /**
     * Resets the play and click positions and stops the shared player without redrawing. Bean
     * flags keep their values.
     */
    public void clear() {
        mPosition = -1;
        mClickPosition = -1;
        stopPlayer();
        setPlayingUrl("");
    }

    public void setSearchText(String mSearchText) {
        this.mSearchText = mSearchText;
    }

    /**
     * Like clear, but also resets the last played bean's flag and redraws its row when mPosition
     * is set.
     */
    public void stopPlay() {
        stopPlayer();
        setPlayingUrl("");
        if (mPlayClickItem != null) {
            mPlayClickItem.setPlay(false);
        }
        if (mPosition >= 0) {
            notifyItemChanged(mPosition);
        }
    }

    /**
     * Reloads the saved URL and redraws only if it changed, or if it is non-empty while the cache
     * was null. The cached id is not reloaded.
     */
    public void onResume() {
        final String ringUrl = PrefUtil.getKeyString(RingListAdapter.SET_RING_URL, (String) null);
        if (mSetRingUrl != null) {
            if (!TextUtils.equals(mSetRingUrl, ringUrl)) {
                mSetRingUrl = ringUrl;
                notifyDataSetChanged();
            }
        } else {
            if (!TextUtils.isEmpty(ringUrl)) {
                mSetRingUrl = ringUrl;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Prefers ExternalStorage's ring directory and falls back to FileUtils when that returns null.
     */
    private File getDirFile(){
        File dir = ExternalStorage.getDirectory("ring");
        if (dir == null){
            dir = FileUtils.getDirectory("ring");
        }
        return dir;
    }

    private String getDirPath(){
       return getDirFile().getAbsolutePath();
    }

    private File getFile(String name) {
        return new File(getDirFile(),name);
    }

    /**
     * Colours the first case-insensitive match of query in content; the span runs from the match
     * for query.length() characters. A bad range is passed to a_2.a with the indices and strings,
     * and the text is then shown without colour.
     */
    private static void highlight(TextView target, String content, String query) {
        if (TextUtils.isEmpty(query)) {
            target.setText(content);
            return;
        }
        int fromIndex = indexOfIgnoreCase(content, query);
        if (fromIndex > -1) {
            int endIndex = fromIndex + query.length();
            SpannableString spanString = new SpannableString(content);
            try {
                spanString.setSpan(SPAN_STYLE, fromIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (IndexOutOfBoundsException e) {
                a_2.a(new IndexOutOfBoundsException(String.format("%s#%s#%s#%s#%s", fromIndex, endIndex, content.length(), content, query)));
                e.printStackTrace();
            }
            target.setText(spanString);
        } else {
            target.setText(content);
        }
    }

    /**
     * Naive scan that compares the query at each start index using isSame. Empty content, an empty
     * query, or a query longer than the content gives -1. For "Hello" and "LL", start 2 matches
     * both characters, so 2 is returned.
     */
    private static int indexOfIgnoreCase(String content, String query) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(query)) {
            return -1;
        }
        final int sourceCount = content.length();
        final int targetCount = query.length();
        if (sourceCount < targetCount) {
            return -1;
        }
        for (int i = 0; i < sourceCount; i++) {
            boolean result = true;
            int j, k;
            for (j = i, k = 0;
                 j < sourceCount && k < targetCount; j++, k++) {
                if (!isSame(content.charAt(j), query.charAt(k))) {
                    result = false;
                    break;
                }
            }
            // a match needs every compared char equal and the whole query consumed
            if (result && k == targetCount) {
                return i;
            }

        }
        return -1;
    }

    /**
     * Equal characters match. Otherwise both must be ASCII letters differing by DELTA, so 'a' (97)
     * and 'A' (65) match, while characters outside A-Z and a-z match only themselves.
     */
    private static boolean isSame(char x, char y) {
        if (x == y) {
            return true;
        }
        boolean result = false;
        if (INT_a <= x && x <= INT_z || INT_A <= x && x <= INT_Z) {
            if (INT_a <= y && y <= INT_z || INT_A <= y && y <= INT_Z) {
                result = (x - y == DELTA) || (y - x == DELTA);
            }
        }

        return result;
    }

}
