/*
 * Fills a RecyclerView with ring entries, ad entries placed among them, and one trailing footer or
 * no-more row, and drives both ring preview playback and setting a ring as the ringtone. update()
 * rebuilds the mixed items list. onBindViewHolder binds each row and installs click handlers that
 * lead either to playRing for a preview or to the chain setRingWrapper, setRingWrapperStep2,
 * doSetRing and setRing. Playback state is shared through mPlayInfoInterface (playing URL,
 * category id, player) and each item's play flag, while mPosition remembers the last touched row.
 * The URL of the ring set as ringtone is persisted under SET_RING_URL and compared with each row's
 * URL to show its set state.
 */
package com.daltedex.module_callershow.showlist;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.net.NetworkUtil;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.commercial.EventBus.CsBus;
import com.daltedex.dialer.commercial.EventBus.events.EventBase;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.dialer.commercial.widget.CircleImageView;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.home.AudioPlayerManager;
import com.daltedex.module_callershow.model.NetworkErrorException;
import com.daltedex.module_callershow.net.models.ShowRingModel;
import com.daltedex.module_callershow.ring.PlayInfoInterface;
import com.daltedex.module_callershow.ring.RingRewardUtil;
import com.daltedex.module_callershow.showdetail.dialog.CallerShowSetDoneAdDialog;
import com.daltedex.module_callershow.util.FileUtils;
import com.daltedex.module_callershow.util.LottieAnimUtils;
import com.daltedex.module_callershow.util.SetRingtoneUtil;
import com.daltedex.permission.alonepermission.AloneRingTonePermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RingListUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RingListAdapter";
    private static final String STOP_LOTTIE_ANIM_FILE_PATH = "lottie_animations/stop_json";
    private static final String PLAY_LOTTIE_ANIM_FILE_PATH = "lottie_animations/ring_play_anim";

    /**
     * Set to true just before the ringtone permission is requested in setRingWrapper; this class
     * only ever assigns true to it.
     */
    public static boolean sStartForPermission;

    /**
     * View types produced by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NO_MORE = 2;
    public static final int TYPE_AD = 3;
    /**
     * Shared span used by highlight for every match; building it reads application resources when
     * the class loads, so the app context must already be available then.
     */
    private static ForegroundColorSpan SPAN_STYLE = new ForegroundColorSpan(BaseUtil.getAppContext().getResources().getColor(R.color.light_blue_500));
    /**
     * Bounds for the ASCII letter ranges used by isSame; DELTA is 'a' minus 'A', which is 32, the
     * distance between a lower-case letter and its upper-case form.
     */
    private final static int INT_z = (int) 'z';
    private final static int INT_a = (int) 'a';
    private final static int INT_Z = (int) 'Z';
    private final static int INT_A = (int) 'A';
    private final static int DELTA = INT_a - INT_A;

    /**
     * Holds DataBean rows and AD rows mixed, indexed by adapter position; the extra trailing row
     * counted by getItemCount has no entry here.
     */
    private List<Object> items;
    /**
     * Rows ticked for deletion in edit mode, matched by equals; removeSelectedItems consumes and
     * clears it.
     */
    private List<ShowRingModel.ResultBean.DataBean> selectedList;
    private boolean mHasMoreData = true;
    private boolean isEdit;
    private PlayInfoInterface mPlayInfoInterface;
    /**
     * Adapter position of the row last played or found playing, -1 when none; playRing uses it to
     * find and rebind the previous row.
     */
    private int mPosition = -1;
    private Context mContext;

    /**
     * Category id of this list, compared with the shared category from mPlayInfoInterface so a URL
     * playing in another list does not light up here.
     */
    public int mTypeId = -1;
    /**
     * Row whose set button was tapped; kept in a field because doSetRing may run later, after a
     * permission round trip.
     */
    private ShowRingModel.ResultBean.DataBean mClickItem;
    private int mClickPosition = -1;
    /**
     * Item of the latest play tap, read by the asynchronous playback callbacks in playRingWrapper.
     */
    private ShowRingModel.ResultBean.DataBean mPlayClickItem;
    private ShowListCallback mCallback;
    private String mSearchText;

    /**
     * Captured in playRing for the prepared callback, which logs the start latency and switches
     * this holder's icons to the playing state.
     */
    private long mStartClickTime;
    private NormalVH mClickNormalVH;
    private Fragment mFragment;
    private AdPresenter mAdPresenter;

    /**
     * Cached audio files are named ring name plus this suffix inside the ring directory, so
     * playRingWrapper, downRing and setRing all resolve the same file.
     */
    private static final String SUFFIX_NAME = ".aac";
    /**
     * The set-ring flow requests storage with REQUEST_EXTERNAL_STORAGE and the play flow with
     * PERMISSION_REQ_CODE, so the two requests carry distinct codes.
     */
    public static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static final int PERMISSION_REQ_CODE = 132;
    private static Set<Integer> sDefaultIds = new HashSet<>();
    static {
        sDefaultIds.add(1);
        sDefaultIds.add(2);
    }

    /**
     * URL of the ring last set as ringtone, mirrored from preferences; null when none is stored.
     */
    private String mSetRingUrl;
    public static String SET_RING_URL = "set_ring_url";

    /**
     * Reads the stored set-ring URL once; refreshRingUrl and onResume read it again later.
     */
    public RingListUploadAdapter(Context context, Fragment fragment, int typeId,
                                  PlayInfoInterface playInfoInterface) {
        this.mContext = context;
        this.mFragment = fragment;
        this.mTypeId = typeId;
        this.mPlayInfoInterface = playInfoInterface;
        items = new ArrayList<>();
        selectedList = new ArrayList<>();
        mSetRingUrl = PrefUtil.getKeyString(SET_RING_URL, null);
    }

    public List<ShowRingModel.ResultBean.DataBean> getSelectedList() {
        return selectedList;
    }

    /**
     * Removes by equality, then notifies; if nothing is left, getItemCount drops to 0 and the
     * trailing row disappears too.
     */
    public void removeSelectedItems() {
        items.removeAll(selectedList);
        notifyDataSetChanged();
        selectedList.clear();
    }

    /**
     * A full rebind is needed because each row swaps its set button for the delete toggle, and a
     * row still playing stops the player while bound in edit mode.
     */
    public void setEditMode(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Rereads the preference without notifying, so the caller must refresh rows for the change to
     * show.
     */
    public void refreshRingUrl() {
        mSetRingUrl = PrefUtil.getKeyString(SET_RING_URL, null);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View view;

        if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_ring_upload, parent, false);
            vh = new NormalVH(view);
        } else if (TYPE_FOOTER == viewType) {
            view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_footer, parent, false);
            vh = new RingListUploadAdapter.FooterVH(view);
        } else if (TYPE_NO_MORE == viewType) {
            view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_no_more, parent, false);
            vh = new RingListUploadAdapter.NoMoreVH(view);
        } else if (TYPE_AD == viewType) {
            view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_ring_ad, parent, false);
            vh = new AdVH(view);
        }

        return vh;
    }

    /**
     * The playing URL lives in mPlayInfoInterface so it is shared beyond this adapter; an empty
     * string marks that nothing is playing.
     */
    private void setPlayingUrl(String url) {
        if (mPlayInfoInterface != null) {
            mPlayInfoInterface.setPlayingUrl(url, mTypeId);
        } else {
            com.tencent.bugly.crashreport.a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
        }
    }

    /**
     * Returns an empty string when there is no interface, which never equals a row URL during
     * binding.
     */
    private String getPlayingUrl() {
        if (mPlayInfoInterface != null) {
            return mPlayInfoInterface.getPlayingUrl();
        } else {
            com.tencent.bugly.crashreport.a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
            return "";
        }
    }

    /**
     * -1 when there is no interface; onBindViewHolder treats -1 as matching every list.
     */
    private int getRootTypeId() {
        if (mPlayInfoInterface != null) {
            return mPlayInfoInterface.getCatId();
        } else {
            return -1;
        }
    }

    /**
     * Null when there is no interface; every caller here checks for null before use.
     */
    private AudioPlayerManager getPlayerManager() {
        if (mPlayInfoInterface != null) {
            return mPlayInfoInterface.getPlayerManager();
        } else {
            com.tencent.bugly.crashreport.a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
            return null;
        }
    }

    private void stopPlayer() {
        AudioPlayerManager playerManager = getPlayerManager();
        if (playerManager != null) {
            playerManager.stopPlayer();
        } else {
            com.tencent.bugly.crashreport.a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalVH) {
            final NormalVH vh = (NormalVH) holder;
            final ShowRingModel.ResultBean.DataBean data = (ShowRingModel.ResultBean.DataBean) items.get(position);

            // Colours the search match in name and author; with no search text, a value containing
            // "unknown" is shown as the anonymous placeholder instead.
            highlight(vh.ringName, data.getName(), mSearchText);

            highlight(vh.ringAuthor, data.getAuthor(), mSearchText);
            vh.playCountTv.setText(String.valueOf(data.getPlayCountString()));
            // In edit mode a row still flagged as playing stops the shared player and shows the
            // idle icon.
            if (isEdit) {
                if (data.isPlay()) {
                    stopPlayer();
                    vh.playBtn.setImageResource(R.drawable.play_ring);
                    startAnim(vh.anim, View.GONE);
                }
            } else {
                // Outside edit mode the icon first follows the item's own flag, and the shared
                // playing URL check below then overrides it.
                if (!data.isPlay()) {
                    vh.playBtn.setImageResource(R.drawable.play_ring);
                    startAnim(vh.anim, View.GONE);
                } else {
                    stopAnim(vh.playBtn, vh.anim, true);
                }
                // A row counts as playing only when its URL equals the shared playing URL and the
                // shared category is -1 or this list's mTypeId. For example, with category 5
                // playing, the same ring in a list whose mTypeId is 7 shows the idle icon. A
                // matching row also takes over mPosition and gets its flag set, so the next tap on
                // it stops playback.
                if (getPlayingUrl() != null && getPlayingUrl().equals(data.getUrl())) {
                    if (getRootTypeId() == -1 || getRootTypeId() == mTypeId) {
                        mPosition = position;
                        stopAnim(vh.playBtn, vh.anim, false);
                        if (!data.isPlay()) {
                            data.setPlay(true);
                        }
                    } else {
                        vh.playBtn.setImageResource(R.drawable.play_ring);
                        startAnim(vh.anim, View.GONE);
                    }
                } else {
                    vh.playBtn.setImageResource(R.drawable.play_ring);
                    startAnim(vh.anim, View.GONE);
                }
            }

            // Label, icon and background of the set button are updated only while a set-ring URL
            // is stored.
            if (mSetRingUrl != null) {
                if (mSetRingUrl.equals(data.getUrl())) {
                    vh.tvSetRing.setText("已设置");
                    vh.imgSetRing.setVisibility(View.GONE);
                    vh.setRing.setBackground(mContext.getResources().getDrawable(R.drawable.cs_set_ring_ok_btn_bg));
                } else {
                    vh.tvSetRing.setText("设铃声");
                    vh.imgSetRing.setVisibility(View.VISIBLE);
                    vh.setRing.setBackground(mContext.getResources().getDrawable(R.drawable.cs_set_as_caller_screen_btn_color_bg));
                }
            }

            // 上传铃声列表不显示播放次数
            if (mFragment != null && "RingUploadFragment".equals(mFragment.getClass().getSimpleName())) {
                vh.playCountTv.setVisibility(View.GONE);
                vh.playCountImg.setVisibility(View.GONE);
            } else {
                vh.playCountTv.setVisibility(View.VISIBLE);
                vh.playCountImg.setVisibility(View.VISIBLE);
            }

            // In edit mode the delete toggle replaces the set button, and its background reflects
            // whether the row is in selectedList.
            if (isEdit) {
                vh.setRing.setVisibility(View.GONE);
                vh.btnDelete.setVisibility(View.VISIBLE);
                if (selectedList.contains(data)) {
                    vh.btnDelete.setBackgroundResource(R.drawable.sc_delete_checked);
                } else {
                    selectedList.remove(data);
                    vh.btnDelete.setBackgroundResource(R.drawable.cs_shape_bg_not_selelcted);
                }
            } else {
                vh.setRing.setVisibility(View.VISIBLE);
                vh.btnDelete.setVisibility(View.GONE);
            }

            // Toggles membership in selectedList and repaints only this button, with no notify.
            vh.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!selectedList.contains(data)) {
                        selectedList.add(data);
                        vh.btnDelete.setBackgroundResource(R.drawable.sc_delete_checked);
                    } else {
                        selectedList.remove(data);
                        vh.btnDelete.setBackgroundResource(R.drawable.cs_shape_bg_not_selelcted);
                    }
                }
            });

            // Tapping the row toggles the preview unless editing; position is the one captured at
            // bind time, which playRing clamps if the list has since shrunk.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatRecorder.record("path_matrix_caller_show", "key_ring_listen_click", "1");
                    if (!isEdit) {
                        playRing(vh, position);
                    }
                }
            });

            // Records the tapped row, then the upload fragment sets the ring directly. In other
            // lists a non-VIP user who needs the reward dialog gets an EventSetRing carrying the
            // holder and mTypeId posted on CsBus instead of a direct set; everyone else goes
            // through setRingWrapper.
            vh.setRing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatRecorder.record("path_matrix_caller_show", "key_ring_upload_set_ring", "1");
                    mClickPosition = position;
                    mClickItem = (ShowRingModel.ResultBean.DataBean)items.get(mClickPosition);
                    if (mFragment != null && "RingUploadFragment".equals(mFragment.getClass().getSimpleName())) {
                        setRingWrapper();
                    } else if (!VIP.sIsVip && RingRewardUtil.isNeedRewardDialog()) {
                        CsBus.getIns().post(new EventSetRing(holder, mTypeId));
                    } else {
                        TLog.i("RingRewardUtil", "setRingWrapper");
                        setRingWrapper();
                    }
                }
            });
        } else if (holder instanceof NoMoreVH) {
            final NoMoreVH noMoreVh = (NoMoreVH) holder;
            // The no-more title is hidden when the callback reports page 1, so a list that fit on
            // the first page shows no end text.
            if (mCallback != null && mCallback.getCurrPage() == 1) {
                noMoreVh.tvNoMoreTitle.setVisibility(View.GONE);
            } else {
                noMoreVh.tvNoMoreTitle.setVisibility(View.VISIBLE);
                noMoreVh.tvNoMoreTitle.setText("没有更多了..");
            }
        } else if (holder instanceof AdVH) {
            final AdVH vh = (AdVH) holder;

            final AD ad = (AD)items.get(position);
            // Glide loads the icon as a bitmap, and the overridden setResource wraps it in a
            // circular RoundedBitmapDrawable before display.
            Glide.with(mContext).load(ad.getIconUrl()).asBitmap().into(new BitmapImageViewTarget((vh).adIcon) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    vh.adIcon.setImageDrawable(circularBitmapDrawable);
                }
            });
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

            // Exposure is reported on every bind, so an ad row scrolled back into view is reported
            // again.
            if(mAdPresenter != null) {
                mAdPresenter.onNativeExposed(vh.itemView, ad);
            }

        } else if (holder instanceof RingListUploadAdapter.FooterVH) {
            // The footer's progress bar and hint are hidden only in the upload fragment; elsewhere
            // the layout's own defaults show.
            if (mFragment != null && "RingUploadFragment".equals(mFragment.getClass().getSimpleName())) {
                FooterVH footerVH = (RingListUploadAdapter.FooterVH) holder;
                footerVH.bind();
            }
        }
    }

    /**
     * Both storage permissions are required. Without them the method shows a toast, asks the
     * fragment for them after a 900 ms delay on the UI thread using PERMISSION_REQ_CODE, and drops
     * the tap, so the user must tap again after granting.
     */
    public void playRing(final NormalVH vh, int position) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ToastUtil.showMessageInCenter(mContext, "开启存储权限才可以播放铃声，去开启吧");
            UiThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQ_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 900L);
            return;
        }

        // Saved for the prepared callback in playRingWrapper, which runs later on the main thread.
        mStartClickTime = System.currentTimeMillis();
        mClickNormalVH = vh;

        // Clamps a stale bound position; for example, a row bound at 10 when items has shrunk to 8
        // resolves to index 7.
        if (position >= items.size()) {
            position = items.size() - 1;
        }
        ShowRingModel.ResultBean.DataBean item = (ShowRingModel.ResultBean.DataBean)items.get(position);
        ShowRingModel.ResultBean.DataBean oldItem = null;
        try {
            // The previous item is looked up only when a different row was touched before; the
            // catch covers mPosition pointing past a list that has shrunk.
            oldItem = mPosition == -1 || mPosition == position ? null : (ShowRingModel.ResultBean.DataBean)items.get(mPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPlayClickItem = item;
        // Clearing the previous row's flag and stopping the shared player before toggling keeps at
        // most one preview playing.
        if (oldItem != null) {
            oldItem.setPlay(false);
        }
        stopPlayer();

        // Toggles the tapped item: an idle item starts asynchronous playback and publishes its
        // URL, while a playing item is marked idle and the shared URL is cleared. The player was
        // already stopped above, so a second tap on the same row simply ends playback.
        if (!item.isPlay()) {
            playRingWrapper(item);
            item.setPlay(true);
            setPlayingUrl(item.getUrl());
        } else {
            item.setPlay(false);
            setPlayingUrl("");
        }

        // While starting, the play button shows the loading animation, and downRing fetches the
        // same file in parallel, applying it as ringtone only if its URL is the stored set-ring
        // URL.
        if (!item.isPlay()) {
            vh.playBtn.setImageResource(R.drawable.play_ring);
            startAnim(vh.anim, View.GONE);
        } else {
            stopAnim(vh.playBtn, vh.anim, true);
            downRing(item);
        }

        // Rebinds the previous row so its icon reflects the flag cleared above.
        if (mPosition != -1 && mPosition != position) {
            notifyItemChanged(mPosition);
        }
        mPosition = position;
    }

    /**
     * Resolves a local file for the item and plays it. A cached file is used as is; otherwise the
     * file is downloaded synchronously on the background scheduler, and the listener callbacks are
     * left empty because success is read from the return value. On the main thread a non-empty
     * path starts the player, whose prepared callback switches the clicked holder to the playing
     * state and publishes the URL again. An empty path shows a network-dependent toast, clears the
     * shared URL and the item flag, and rebinds mPosition.
     */
    private void playRingWrapper(ShowRingModel.ResultBean.DataBean showItem) {
        Observable.just(showItem).flatMap(new Func1<ShowRingModel.ResultBean.DataBean, Observable<String>>() {
            @Override
            public Observable<String> call(ShowRingModel.ResultBean.DataBean showItem) {
                String name = showItem.getName() + SUFFIX_NAME;
                File file = getFile(name);
                if (file != null && file.exists()) {
                    return Observable.just(file.getAbsolutePath());
                }

                boolean downloadSuccess = FileUtils.downloadFileSync(showItem.getUrl(), getDirPath(), name, new FileUtils.OnDownloadListener() {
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
                if (downloadSuccess) {
                    return Observable.just(file.getAbsolutePath());
                } else {
                    return Observable.just(null);
                }
            }
        })
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String path) {
                        if (!TextUtils.isEmpty(path)) {
                            AudioPlayerManager playerManager = getPlayerManager();
                            if (playerManager != null) {
                                playerManager.startPlay(path, true, new PreparedCallback() {
                                    @Override
                                    public void OnPreparedListener() {
                                        Log.i(TAG, String.format("cost: %s", System.currentTimeMillis() - mStartClickTime));
                                        stopAnim(mClickNormalVH.playBtn, mClickNormalVH.anim, false);
                                        setPlayingUrl(mPlayClickItem.getUrl());
                                    }
                                });
                            } else {
                                ToastUtil.showMessageInCenter(mContext, "出错了，待会再试试吧");
                            }
                        } else {
                            if (NetworkUtil.isNetworkAvailable()) {
                                ToastUtil.showMessageInCenter(mContext, "网络出错了，待会再试试吧");
                            } else {
                                ToastUtil.showMessageInCenter(mContext, "断网了，请连接网络后再试试吧");
                            }
                            setPlayingUrl("");
                            mPlayClickItem.setPlay(false);
                            notifyItemChanged(mPosition);
                        }
                    }
                });
    }

    /**
     * The ringtone permission is checked first; when isRingTone is true the flag is set and that
     * permission is requested, and the flow does not continue from here. Otherwise storage is
     * checked in setRingWrapperStep2.
     */
    public void setRingWrapper() {
        CallerEntry.sInst.takeCodeExecute("Close_Exit_OTS");
        AloneRingTonePermission tonePermission = AloneRingTonePermission.getInstance(mContext);
        if (tonePermission.isRingTone()) {
            sStartForPermission = true;
            tonePermission.callRingtonePermission();
        } else {
            setRingWrapperStep2();
        }
    }

    /**
     * From Android M onward storage permissions are granted at run time, so when either is missing
     * the fragment is asked with REQUEST_EXTERNAL_STORAGE and nothing is set yet. Below M they are
     * granted at install, so the ring is set directly.
     */
    public void setRingWrapperStep2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                CallerEntry.sInst.takeCodeExecute("Close_Exit_OTS");
                try {
                    mFragment.requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                doSetRing();
            }
        } else {
            doSetRing();
        }
    }

    /**
     * Sets the row stored in mClickItem by the last set tap; it is public so the set can be
     * resumed after a permission result.
     */
    public void doSetRing() {
        if (mClickItem == null) {
            com.tencent.bugly.crashreport.a_2.a(new IllegalArgumentException("RingListAdapter doSetRing mClickItem is null"));
            return;
        }
        setRing(mClickItem);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one trailing row for the footer or no-more view whenever the list is non-empty; for
        // example, 20 rings plus 2 ads give 22 entries and a count of 23.
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the no-more row once mHasMoreData is false and the footer
        // otherwise; with a count of 23 that is position 22, and earlier positions are typed by
        // the class of their entry.
        if (position == getItemCount() - 1 && !mHasMoreData) {
            return TYPE_NO_MORE;
        } else if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            Object item = items.get(position);
            if (item instanceof ShowRingModel.ResultBean.DataBean) {
                return TYPE_NORMAL;
            } else if (item instanceof AD) {
                return TYPE_AD;
            }
        }
        return TYPE_NORMAL;
    }

    /**
     * playBtn shows both the static play or stop icon and the loading animation, while anim is the
     * separate view that animates during playback.
     */
    public static class NormalVH extends RecyclerView.ViewHolder {
        LottieAnimationView playBtn;
        TextView ringName;
        TextView ringAuthor;
        LottieAnimationView anim;
        LinearLayout setRing;
        TextView tvSetRing;
        ImageView imgSetRing;
        TextView playCountTv;
        ImageView playCountImg;
        ImageView btnDelete;

        NormalVH(View view) {
            super(view);

            playBtn = view.findViewById(R.id.play_btn);
            ringName = view.findViewById(R.id.ring_name);
            ringAuthor = view.findViewById(R.id.ring_aut);
            anim = view.findViewById(R.id.play_anim);
            setRing = view.findViewById(R.id.set_ring);
            tvSetRing = view.findViewById(R.id.tv_set_ring);
            imgSetRing = view.findViewById(R.id.img_set_ring);
            playCountTv = view.findViewById(R.id.play_count);
            playCountImg = view.findViewById(R.id.play_count_icon);
            btnDelete = view.findViewById(R.id.btn_delete);
        }
    }

    public static class AdVH extends RecyclerView.ViewHolder {
        CircleImageView adIcon;
        TextView adTitle;
        TextView adContent;

        public AdVH(View view) {
            super(view);
            adIcon = view.findViewById(R.id.ad_icon);
            adTitle = view.findViewById(R.id.ad_name);
            adContent = view.findViewById(R.id.ad_content);
        }
    }

    public static class NoMoreVH extends RecyclerView.ViewHolder {
        TextView tvNoMoreTitle;

        NoMoreVH(View itemView) {
            super(itemView);
            tvNoMoreTitle = itemView.findViewById(R.id.cs_tv_no_more_title);
        }
    }

    public static class FooterVH extends RecyclerView.ViewHolder {
        ProgressBar bar;
        TextView text;

        FooterVH(View itemView) {
            super(itemView);
            bar = itemView.findViewById(R.id.holder_load_more_nearby_progress);
            text = itemView.findViewById(R.id.holder_load_more_nearby_hint);
        }
        /**
         * Hides both the progress bar and the hint, leaving an empty footer.
         */
        public void bind() {
            bar.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
        }
    }

    /**
     * Written by stopAnim: set to the current time when loading starts and reset to 0 once
     * playing.
     */
    long startTime = 0;

    /**
     * VISIBLE shows the view and starts the playback animation from assets; any other value just
     * hides it.
     */
    public void startAnim(LottieAnimationView anim, int visibility) {
        if (visibility == View.VISIBLE) {
            anim.setVisibility(View.VISIBLE);
            LottieAnimUtils.startLottieAnim(anim, PLAY_LOTTIE_ANIM_FILE_PATH, false);
            anim.b(true);
        } else {
            anim.setVisibility(View.GONE);
        }
    }

    /**
     * isDown true is the loading state, which plays the stop animation on the play button. False
     * is the playing state, which shows the static stop icon and starts the playback animation
     * beside it.
     */
    public void stopAnim(LottieAnimationView playBtn, LottieAnimationView anim, boolean isDown) {
        if (isDown) {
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
     * Replaces all entries and inserts ads. The first ad goes to index 3 only when more than 3
     * rings exist, and ad i for i of 1 or more goes to i*6+3, counted in the list that already
     * holds earlier ads. With 20 rings and 3 ads the ads land at 3, 9 and 15. Any ad whose index
     * is not inside the list is dropped.
     */
    public void update(List<ShowRingModel.ResultBean.DataBean> data, List<AD> ads, AdPresenter adPresenter) {
        items.clear();
        items.addAll(data);
        mAdPresenter = adPresenter;

        if (ads != null && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                if (i == 0 && items.size() > 3) {
                    items.add(3, ads.get(i));
                } else {
                    int index = i * 6 + 3;
                    if (index < items.size()) {
                        items.add(index, ads.get(i));
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    public void setCallback(ShowListCallback callback) {
        mCallback = callback;
    }

    /**
     * Updates the field and the preference together so onResume and a new adapter see the same
     * value.
     */
    private void setSetRingUrl(String url) {
        mSetRingUrl = url;
        PrefUtil.setKey(SET_RING_URL, url);
    }

    /**
     * Stores the URL and shows success and the done dialog before any file is confirmed, then
     * starts downRing asynchronously. If the cached file already exists it is applied at once;
     * otherwise downRing's success callback applies it, because mSetRingUrl now matches this
     * item's URL.
     */
    private void setRing(final ShowRingModel.ResultBean.DataBean showItem) {
        final String name = getDirPath() + File.separator + showItem.getName() + SUFFIX_NAME;
        setSetRingUrl(showItem.getUrl());
        StatRecorder.record("path_matrix_caller_show", "key_ring_upload_set_ring_success", "1");
        ToastUtil.showMessage(mContext, "设置铃声成功~");
        displayDoneHintDialog();
        notifyDataSetChanged();
        try {
            downRing(showItem);
            RingRewardUtil.addCount();
            TLog.i("RingListFragment", "file_path:" + name);
            boolean flag = FileUtils.isFileExists(new File(name));
            if (flag) {
                SetRingtoneUtil.setRingModuletone(mContext, name, showItem.getName());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            TLog.i("RingListFragment", "error:" + e.toString());
        }
    }

    /**
     * Requires mContext to be a FragmentActivity. commitAllowingStateLoss lets the dialog be added
     * even after the activity has saved its state, where a plain commit would throw.
     */
    private void displayDoneHintDialog() {
        CallerShowSetDoneAdDialog dialog = CallerShowSetDoneAdDialog.newInstance("type_ring_set");
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                .add(dialog, "CallerShowSetDoneAdDialog").commitAllowingStateLoss();
    }

    /**
     * Downloads the ring and, on success, sets it as ringtone if it is the stored set-ring URL. Progress is scaled to 30% and failure
     * becomes a NetworkErrorException 5001; both are only logged. onCompleted is never signalled.
     */
    private void downRing(final ShowRingModel.ResultBean.DataBean showItem) {
        Observable.unsafeCreate(new Observable.OnSubscribe<Float>() {
            @Override
            public void call(final Subscriber<? super Float> subscriber) {
                String url = showItem.getUrl();
                final String rootDirPath = getDirPath();
                final String fileName = showItem.getName() + SUFFIX_NAME;
                FileUtils.downloadFileSync(url, rootDirPath, fileName, new FileUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        TLog.i("RingListFragment", "down_success");
                        String name = rootDirPath + "/" + fileName;
                        TLog.i("RingListFragment", "file_path:" + rootDirPath + "/" + fileName);
                        // Compared when the download finishes, so if another ring was set in the
                        // meantime this file is not applied.
                        if (TextUtils.equals(mSetRingUrl, showItem.getUrl())) {
                            SetRingtoneUtil.setRingModuletone(mContext, name, showItem.getName());
                        }
                    }

                    @Override
                    public void onDownloading(float progress) {
                        TLog.i("RingListFragment", "down_ing");
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            // The subscriber below ignores these values; only completion of the
                            // download itself has an effect.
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
        })
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Float>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("RingListFragment", "onCompleted:");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.i("RingListFragment", "down_error:" + e.toString());
                    }

                    @Override
                    public void onNext(Float progressRatio) {
                    }
                });
    }

    /**
     * Notifies only on an actual change, which switches the trailing row between footer and
     * no-more.
     */
    public void setNoMoreData(boolean hasMore) {
        if (mHasMoreData == hasMore) {
            return;
        }
        mHasMoreData = hasMore;
        notifyDataSetChanged();
    }


    /**
     * Resets both positions and stops the shared player without rebinding rows; item flags are
     * left unchanged.
     */
    public void clear() {
        mPosition = -1;
        mClickPosition = -1;
        stopPlayer();
        setPlayingUrl("");
    }

    public void setSearchText(String text) {
        mSearchText = text;
    }

    /**
     * Unlike clear, also resets the last requested item's flag and rebinds the last touched row so
     * its icon returns to idle.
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
     * Rebinds only when the stored value differs. When a URL was known, any different value, null
     * included, triggers a refresh; when none was known, only a non-empty stored value does.
     */
    public void onResume() {
        String setRingUrl = PrefUtil.getKeyString(SET_RING_URL, null);
        if (mSetRingUrl != null) {
            if (!TextUtils.equals(mSetRingUrl, setRingUrl)) {
                mSetRingUrl = setRingUrl;
                notifyDataSetChanged();
            }
        } else {
            if (!TextUtils.isEmpty(setRingUrl)) {
                mSetRingUrl = setRingUrl;
                notifyDataSetChanged();
            }
        }
    }



    /**
     * Falls back to FileUtils' directory when ExternalStorage gives none; all cached ring paths
     * derive from this choice.
     */
    private File getDirFile() {
        File dirFile = ExternalStorage.getDirectory("ring");
        if (dirFile == null) {
            // 外部存储目录不可用时改用本地目录
            dirFile = FileUtils.getDirectory("ring");
        }
        return dirFile;
    }

    private String getDirPath() {
        return getDirFile().getAbsolutePath();
    }

    private File getFile(String fileName) {
        return new File(getDirFile(), fileName);
    }

    /**
     * 搜索匹配渲染，忽略大小写
     *
     * @param text
     * @param keyword
     */
    private static void highlight(final TextView view, final String text, final String keyword) {
        // text must be non-null, since contains is called on it, and the "unknown" replacement
        // applies only when there is no search text.
        if (TextUtils.isEmpty(keyword)) {
            if (text.contains("unknown")) {
                view.setText("佚名");
            } else {
                view.setText(text);
            }
            return;
        }
        // The span covers the first case-insensitive match; for "Hello" with keyword "LL", start
        // is 2 and end is 4.
        int start = indexOfIgnoreCase(text, keyword);
        if (start > -1) {
            int end = start + keyword.length();
            SpannableString spannable = new SpannableString(text);
            try {
                spannable.setSpan(SPAN_STYLE, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (IndexOutOfBoundsException e) {
                // On a bad range the start, end, text length, text and keyword are passed on in
                // one string, and the text is still shown without the span.
                com.tencent.bugly.crashreport.a_2.a(new IndexOutOfBoundsException(String.format
                        ("%s#%s#%s#%s#%s", start, end, text.length(), text, keyword)));
                e.printStackTrace();
            }
            view.setText(spannable);
        } else {
            view.setText(text);
        }
    }

    /**
     * Naive scan returning the first case-insensitive match or -1; empty input gives -1. A
     * candidate counts only when every keyword character matched (n equals length), so a partial
     * match running off the end of src is rejected. For src "aBc" and sub "bC" it returns 1.
     */
    private static int indexOfIgnoreCase(String src, String sub) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(sub)) {
            return -1;
        }
        int count = src.length();
        int length = sub.length();
        if (count < length) {
            return -1;
        }
        for (int i = 0; i < count; i++) {
            int m = i;
            int n = 0;
            boolean flag = true;
            while (m < count && n < length) {
                char a = src.charAt(m);
                char b = sub.charAt(n);
                if (!isSame(a, b)) {
                    flag = false;
                    break;
                }
                ++m;
                ++n;
            }
            if (flag && n == length) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Equal characters match, and two ASCII letters match when they differ by exactly DELTA, as
     * with 'q' and 'Q'. Any other pair, including non-ASCII letters in different cases, matches
     * only when equal.
     */
    private static boolean isSame(char a, char b) {
        if (a == b) {
            return true;
        }
        boolean aFlag = (INT_a <= (int) a && (int) a <= INT_z) || (INT_A <= (int) a && (int) a <= INT_Z);
        boolean bFlag = (INT_a <= (int) b && (int) b <= INT_z) || (INT_A <= (int) b && (int) b <= INT_Z);
        return aFlag && bFlag && ((int) a - (int) b == DELTA || (int) b - (int) a == DELTA);
    }

    /**
     * Carries the tapped holder and the list's type id; the one-argument constructor leaves mType
     * at 0.
     */
    public static class EventSetRing extends EventBase<RecyclerView.ViewHolder> {
        public int mType;
        public EventSetRing(RecyclerView.ViewHolder object) {
            super(object);
        }

        public EventSetRing(RecyclerView.ViewHolder object, int type) {
            super(object);
            mType = type;
        }
    }



}
