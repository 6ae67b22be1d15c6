/*
 * Shows a paged list of ringtones, with ad rows mixed in and one trailing footer or no-more row,
 * and lets each ring row preview or set its ring. Tapping a row toggles playback: the ring file is
 * found in, or downloaded into, a ring directory off the main thread and handed to the audio
 * player reached through PlayInfoInterface, which also keeps the playing URL that binding compares
 * each row against. The set button runs a ringtone permission step, then a storage permission
 * step, then saves the ring URL to preferences and applies the file as ringtone. Data comes in
 * through update and setNoMoreData. setRingWrapperStep2 and doSetRing are the later steps of the
 * set flow and are public, so they can be run again from outside.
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
import android.support.v7.widget.RecyclerView.ViewHolder;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Positions 0 to items.size()-1 map straight into items; one extra trailing row is added only when
 * items is non-empty.
 */
public class RingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RingListAdapter";
    /**
     * Request code for the storage request made by setRingWrapperStep2, so a permission result can
     * be told apart from the one raised by playRing.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Request code for the storage request made by playRing when a row is tapped without storage
     * permission.
     */
    public static final int PERMISSION_REQ_CODE = 132;
    /**
     * A local ring file is named ring name plus this suffix, so playing and setting the same ring
     * resolve to the same cached file.
     */
    private static final String SUFFIX_NAME = ".aac";
    private static final String PLAY_LOTTIE_ANIM_FILE_PATH = "lottie_animations/ring_play_anim";
    private static final String STOP_LOTTIE_ANIM_FILE_PATH = "lottie_animations/stop_json";
    /**
     * Letter codes used by isSame: 'a' to 'z' is 97 to 122 and 'A' to 'Z' is 65 to 90, so a letter
     * and its other case always differ by exactly 32.
     */
    private static final int DELTA = 32;
    private static final int INT_a = 97;
    private static final int INT_z = 122;
    private static final int INT_A = 65;
    private static final int INT_Z = 90;

    /**
     * Permissions requested together by setRingWrapperStep2 before a ring can be set.
     */
    public static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private Context mContext;

    /**
     * Holds DataBean rings and AD objects in one list; getItemViewType picks the row type from the
     * runtime class of each entry.
     */
    private List<Object> items;
    /**
     * Ring whose set button was tapped last; doSetRing does nothing without it.
     */
    private ShowRingModel.ResultBean.DataBean mClickItem;
    /**
     * When false, the trailing row is bound as the no-more row instead of the loading footer.
     */
    private boolean mHasMoreData = true;
    /**
     * Adapter position of the row last marked as playing, or -1 for none; playRing uses it to
     * clear and redraw the old row.
     */
    private int mPosition = -1;
    private int mClickPosition = -1;
    /**
     * Category id of this list, compared with the interface's category id so only the matching
     * list shows a ring as playing.
     */
    public int mTypeId = -1;
    private PlayInfoInterface mPlayInfoInterface;

    /**
     * Time of the last play tap, read only to log how long the player took to prepare.
     */
    private long mStartClickTime;
    /**
     * Holder of the last play tap; it gets the static stop icon once the player reports prepared.
     */
    private NormalVH mClickNormalVH;

    /**
     * Last tapped ring; its URL is stored as playing on prepare, and its play flag is cleared on
     * failure or in stopPlay.
     */
    private ShowRingModel.ResultBean.DataBean mPlayClickItem;
    /**
     * Keyword for highlight; null or empty binds names and authors as plain text.
     */
    private String mSearchText;
    /**
     * Static flag set to true when the ringtone permission is requested; nothing in this class
     * sets it back to false.
     */
    public static boolean sStartForPermission;
    private ShowListCallback mCallback;
    private AdPresenter mAdPresenter;

    /**
     * In-memory copy of the saved set ring URL; it drives the done state of the set button and
     * decides whether a finished download is applied as ringtone.
     */
    private String mSetRingUrl;
    public static String SET_RING_URL = "set_ring_url";
    private static Set<Integer> sDefaultIds = new HashSet<>();
    static {
        sDefaultIds.add(1);
        sDefaultIds.add(2);
    }

    /**
     * Row types returned by getItemViewType and mapped to layouts in onCreateViewHolder.
     */
    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_FOOTER = 1;

    public static final int TYPE_NO_MORE = 2;

    public static final int TYPE_AD = 3;

    /**
     * One span instance, built once when the class loads from the app context's color, and reused
     * by every highlight call.
     */
    private static ForegroundColorSpan SPAN_STYLE;

    static {
        SPAN_STYLE = new ForegroundColorSpan(BaseUtil.getAppContext().getResources().getColor(R.color.light_blue_500));
    }

    /**
     * Used to request permissions and, by its class simple name, to detect the upload screen,
     * which hides play counts and skips the reward step.
     */
    private Fragment mFragment;

    /**
     * playInfoInterface may be null; the playback helpers below then fall back to empty or default
     * values. The saved set ring URL is read once here, with null when none is saved.
     */
    public RingListAdapter(Context context, Fragment fragment, int typeId, PlayInfoInterface playInfoInterface) {
        this.mContext = context;
        this.mFragment = fragment;
        this.mTypeId = typeId;
        this.mPlayInfoInterface = playInfoInterface;
        items = new ArrayList<>();
        mSetRingUrl = PrefUtil.getKeyString(SET_RING_URL, null);
    }

    /**
     * Reloads the saved URL without redrawing rows; onResume does the same reload but notifies
     * only when the value changed.
     */
    public void refreshRingUrl() {
        mSetRingUrl = PrefUtil.getKeyString(SET_RING_URL, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_ring, parent, false);
            NormalVH normalVH = new NormalVH(view);
            return normalVH;
        } else if (TYPE_FOOTER == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_footer, parent, false);
            FooterVH footerVH = new FooterVH(view);
            return footerVH;
        } else if(TYPE_NO_MORE == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_no_more, parent, false);
            NoMoreVH noMoreVH = new NoMoreVH(view);
            return noMoreVH;
        } else if(TYPE_AD == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_ring_ad, parent, false);
            AdVH adVH = new AdVH(view);
            return adVH;
        }
        return null;
    }

    /**
     * Trailing row shown once no more pages exist; its title may be hidden.
     */
    public static class NoMoreVH extends ViewHolder {

        TextView tvNoMoreTitle;

        NoMoreVH(View n) {
            super(n);
            tvNoMoreTitle = (TextView) n.findViewById(R.id.cs_tv_no_more_title);
        }
    }

    /**
     * Trailing loading row; bind hides both views, which is done only on the upload screen.
     */
    public static class FooterVH extends ViewHolder {

        ProgressBar bar;

        TextView text;

        FooterVH(View n) {
            super(n);
            bar = (ProgressBar) n.findViewById(R.id.holder_load_more_nearby_progress);
            text = (TextView) n.findViewById(R.id.holder_load_more_nearby_hint);
        }

        public void bind() {
            bar.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
        }
    }

    /**
     * Native ad row with a circular icon, a title and a description.
     */
    public static class AdVH extends ViewHolder {
        CircleImageView adIcon;
        TextView adTitle;
        TextView adContent;

        public AdVH(View n) {
            super(n);
            adIcon = (CircleImageView) n.findViewById(R.id.ad_icon);
            adTitle = (TextView) n.findViewById(R.id.ad_name);
            adContent = (TextView) n.findViewById(R.id.ad_content);

        }
    }

    /**
     * playBtn is a Lottie view that shows the play icon, the stop loading animation or the static
     * stop icon; anim is a separate view that is only ever hidden in this class.
     */
    public static class NormalVH extends ViewHolder {

        LottieAnimationView playBtn;
        TextView ringName;
        TextView ringAuthor;
        LottieAnimationView anim;
        LinearLayout setRing;
        TextView tvSetRing;
        ImageView imgSetRing;
        TextView playCountTv;
        ImageView playCountImg;
        TextView uploadName;

        NormalVH(View n) {
            super(n);
            playBtn = (LottieAnimationView) n.findViewById(R.id.play_btn);
            ringName = (TextView) n.findViewById(R.id.ring_name);
            ringAuthor = (TextView) n.findViewById(R.id.ring_aut);
            anim = (LottieAnimationView) n.findViewById(R.id.play_anim);
            setRing = (LinearLayout) n.findViewById(R.id.set_ring);
            tvSetRing = (TextView) n.findViewById(R.id.tv_set_ring);
            imgSetRing = (ImageView) n.findViewById(R.id.img_set_ring);
            playCountTv = (TextView) n.findViewById(R.id.play_count);
            playCountImg = (ImageView) n.findViewById(R.id.play_count_icon);
            uploadName = (TextView) n.findViewById(R.id.upload_name);
        }
    }

    /**
     * Stores the URL as playing together with this list's type id; an empty string clears it.
     * Without an interface nothing is stored.
     */
    private void setPlayingUrl(String url) {
        if (mPlayInfoInterface != null) {
            mPlayInfoInterface.setPlayingUrl(url, mTypeId);
        } else {
            com.tencent.bugly.crashreport.a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
        }
    }


    /**
     * Returns "" when there is no interface, so no row is bound as playing.
     */
    private String getPlayingUrl() {
        if (mPlayInfoInterface != null) {
            return mPlayInfoInterface.getPlayingUrl();
        }
        com.tencent.bugly.crashreport.a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
        return "";
    }

    /**
     * -1 when there is no interface, which onBindViewHolder treats as matching any list.
     */
    private int getRootTypeId() {
        if (mPlayInfoInterface != null) {
            return mPlayInfoInterface.getCatId();
        }
        return -1;
    }

    /**
     * Player shared through the interface; null when there is no interface, and callers check for
     * that.
     */
    private AudioPlayerManager getPlayerManager() {
        if (mPlayInfoInterface != null) {
            return mPlayInfoInterface.getPlayerManager();
        }
        com.tencent.bugly.crashreport.a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
        return null;
    }

    /**
     * Stops the shared player when one can be reached; otherwise nothing is stopped.
     */
    private void stopPlayer() {
        AudioPlayerManager playerManager = getPlayerManager();
        if (playerManager != null) {
            playerManager.stopPlayer();
        } else {
            com.tencent.bugly.crashreport.a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof NormalVH) {
            NormalVH vh = (NormalVH) holder;
            // The cast holds because getItemViewType returns TYPE_NORMAL for DataBean entries.
            ShowRingModel.ResultBean.DataBean bean = (ShowRingModel.ResultBean.DataBean) items.get(position);
            highlight(vh.ringName, bean.getName(), mSearchText);
            highlight(vh.ringAuthor, bean.getAuthor(), mSearchText);
            vh.uploadName.setText("[上传]" + bean.getNick_name());
            vh.playCountTv.setText(String.valueOf(bean.getPlayCountString()));
            // A flagged row starts with the stop loading animation; the URL check below may
            // replace it with the static stop icon or the play icon.
            if (!bean.isPlay()) {
                vh.playBtn.setImageResource(R.drawable.play_ring);
                startAnim(vh.anim, View.GONE);
            } else {
                stopAnim(vh.playBtn, vh.anim, true);
            }
            // The row is current only when its URL matches the playing URL and the category fits;
            // for example, with category 5 and mTypeId 7 a matching URL still draws as not
            // playing.
            if (getPlayingUrl() != null && getPlayingUrl().equals(bean.getUrl())
                    && (getRootTypeId() == -1 || getRootTypeId() == mTypeId)) {
                // Records the position so the next play tap can clear and redraw this row.
                mPosition = position;
                stopAnim(vh.playBtn, vh.anim, false);
                if (!bean.isPlay()) {
                    bean.setPlay(true);
                }
            } else {
                vh.playBtn.setImageResource(R.drawable.play_ring);
                startAnim(vh.anim, View.GONE);
            }

            // Only the row whose URL equals the saved set ring shows the done text and background;
            // the others show the set button with its icon.
            if (mSetRingUrl != null) {
                if (mSetRingUrl.equals(bean.getUrl())) {
                    vh.tvSetRing.setText("已设置");
                    vh.imgSetRing.setVisibility(View.GONE);
                    vh.setRing.setBackground(mContext.getResources().getDrawable(R.drawable.cs_set_ring_ok_btn_bg));
                } else {
                    vh.tvSetRing.setText("设铃声");
                    vh.imgSetRing.setVisibility(View.VISIBLE);
                    vh.setRing.setBackground(mContext.getResources().getDrawable(R.drawable.cs_set_as_caller_screen_btn_color_bg));
                }
            }

            // The upload screen is recognised by its fragment class name and hides the play count.
            if (mFragment != null && "RingUploadFragment".equals(mFragment.getClass().getSimpleName())){
                vh.playCountTv.setVisibility(View.GONE);
                vh.playCountImg.setVisibility(View.GONE);
            } else {
                vh.playCountTv.setVisibility(View.VISIBLE);
                vh.playCountImg.setVisibility(View.VISIBLE);
            }


            // Both listeners capture the position of this bind, not the position at the time of
            // the click.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatRecorder.record("path_matrix_caller_show", "key_ring_listen_click", "1");
                    playRing(vh, position);
                }
            });

            vh.setRing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatRecorder.record("path_matrix_caller_show", "key_ring_set_click", "1");
                    // The tapped ring is stored before any permission or reward step, so doSetRing
                    // still knows which ring to set after those steps return.
                    mClickPosition = position;
                    mClickItem = (ShowRingModel.ResultBean.DataBean) items.get(mClickPosition);
                    // The upload screen and VIP users, or users with no reward dialog needed, go
                    // straight to setting; everyone else gets an event carrying this holder and
                    // the list type id for a subscriber elsewhere.
                    if (mFragment != null && "RingUploadFragment".equals(mFragment.getClass().getSimpleName())) {
                        setRingWrapper();
                    } else if (VIP.sIsVip || !RingRewardUtil.isNeedRewardDialog()) {
                        TLog.i("RingRewardUtil","setRingWrapper");
                        setRingWrapper();
                    } else {
                        CsBus.getIns().post(new EventSetRing(holder, mTypeId));
                    }
                }
            });
        } else if (holder instanceof NoMoreVH) {
            NoMoreVH noMoreVh = (NoMoreVH) holder;
            // The title is hidden when the callback reports the current page as 1, and shown with
            // its text otherwise.
            if (mCallback != null && 1 == mCallback.getCurrPage()) {
                noMoreVh.tvNoMoreTitle.setVisibility(View.GONE);
            } else {
                noMoreVh.tvNoMoreTitle.setVisibility(View.VISIBLE);
                noMoreVh.tvNoMoreTitle.setText("没有更多了..");
            }
        } else if (holder instanceof AdVH) {
            AdVH vh = (AdVH) holder;
            // The icon is loaded as a bitmap through Glide and drawn as a circle; clicks go to the
            // presenter if one was passed to update.
            AD ad = (AD) items.get(position);
            Glide.with(mContext).load(ad.getIconUrl()).asBitmap().into(new BitmapImageViewTarget(vh.adIcon) {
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
                public void onClick(View view) {
                    if (mAdPresenter != null) {
                        mAdPresenter.onNativeClicked(view, ad);
                    }
                }
            });
            // Exposure is reported to the presenter on every bind of the ad row, not just the
            // first.
            if (mAdPresenter != null) {
                mAdPresenter.onNativeExposed(vh.itemView, ad);
            }
        } else if (holder instanceof FooterVH) {
            // On the upload screen the footer's progress bar and hint are hidden.
            if (mFragment != null && "RingUploadFragment".equals(mFragment.getClass().getSimpleName())) {
                ((FooterVH) holder).bind();
            }
        }
    }

    /**
     * Toggles playback of the tapped ring when both storage permissions are granted; otherwise it
     * shows a toast and requests them. The flag of the previously playing ring is cleared, the
     * player is stopped, and the new ring either starts (flag set, URL stored) or, if it was
     * already playing, stays stopped.
     */
    public void playRing(NormalVH vh, int newPostion) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mStartClickTime = System.currentTimeMillis();
            mClickNormalVH = vh;
            // Clamps an out-of-range position to the last entry; for example, with 10 entries a
            // position of 10 becomes 9.
            if (newPostion >= items.size()) {
                newPostion = items.size() - 1;
            }
            final ShowRingModel.ResultBean.DataBean newItem = (ShowRingModel.ResultBean.DataBean) items.get(newPostion);
            ShowRingModel.ResultBean.DataBean oldItem = null;
            try {
                // The old item is looked up only when a different row was playing; the catch
                // absorbs a lookup of a position beyond the list, or a cast failure when an ad now
                // sits there.
                oldItem = (mPosition == -1 || mPosition == newPostion) ? null : (ShowRingModel.ResultBean.DataBean) items.get(mPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mPlayClickItem = newItem;
            if (oldItem != null) {
                oldItem.setPlay(false);
            }
            //先停止播放
            stopPlayer();
            //再重置状态
            if (!newItem.isPlay()) {
                playRingWrapper(newItem);
                newItem.setPlay(true);
                setPlayingUrl(newItem.getUrl());
            } else {
                newItem.setPlay(false);
                setPlayingUrl("");
            }

            // The row reflects the flag after the toggle: a playing ring shows the stop loading
            // animation until the prepared callback swaps in the static stop icon, and its file is
            // also downloaded.
            if (!newItem.isPlay()) {
                vh.playBtn.setImageResource(R.drawable.play_ring);
                startAnim(vh.anim, View.GONE);
            } else {
                stopAnim(vh.playBtn, vh.anim, true);
                // Playing also starts a background download to the ring directory, which sets the
                // file as ringtone only if it is the saved set ring.
                downRing(newItem);
            }

            // The old row is redrawn so it shows as not playing; mPosition then moves to the new
            // row.
            if (mPosition != -1 && mPosition != newPostion) {
                notifyItemChanged(mPosition);
            }
            mPosition = newPostion;
        } else {
            // The permission request runs 900 ms later on the UI thread; any exception from
            // requestPermissions is caught and printed.
            ToastUtil.showMessageInCenter(mContext, "开启存储权限才可以播放铃声，去开启吧");
            UiThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        mFragment.requestPermissions(new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE",
                        }, PERMISSION_REQ_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 900);
        }
    }

    /**
     * Time the stop loading animation started; stopAnim sets it back to 0 when the static stop
     * icon is shown.
     */
    long startTime = 0;

    /**
     * Finds or downloads the ring file on a background scheduler and starts the player on the main
     * thread; a null path means failure, which is reported by a toast and resets the row.
     */
    private void playRingWrapper(ShowRingModel.ResultBean.DataBean newItem) {
        //播放
        Observable.just(newItem)
                .flatMap(new Func1<ShowRingModel.ResultBean.DataBean, Observable<String>>() {
                    @Override
                    public Observable<String> call(ShowRingModel.ResultBean.DataBean o) {
                        // If the name resolves outside the ring directory, getFile returns null
                        // and a null path is emitted, which takes the failure branch below.
                        String name = o.getName() + SUFFIX_NAME;
                        File file = getFile(name);
                        if (file == null) {
                            return Observable.just(null);
                        }
                        // A file already cached in the ring directory is played without
                        // downloading it again.
                        if (file.exists()) {
                            return Observable.just(file.getAbsolutePath());
                        }
                        // Blocking download on the background scheduler; the listener is empty,
                        // and only the returned boolean decides between the path and null.
                        boolean downloadFileSync = FileUtils.downloadFileSync(o.getUrl(), getDirPath(), name, new FileUtils.OnDownloadListener() {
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
                        if (downloadFileSync) {
                            return Observable.just(file.getAbsolutePath());
                        }
                        return Observable.just(null);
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
                        // On prepare, the stop icon goes to the last tapped holder and the playing
                        // URL is set to the last tapped ring, which is not always the ring this
                        // chain loaded.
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
                            // The toast depends on whether the network is reachable; then the
                            // playing URL, the ring's flag and the row at mPosition are reset.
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
     * First step of setting a ring: when the ringtone permission helper reports that it must ask,
     * it asks and sets sStartForPermission; otherwise the flow goes on to the storage check.
     */
    public void setRingWrapper() {
        CallerEntry.sInst.takeCodeExecute("Close_Exit_OTS");
        AloneRingTonePermission permission = AloneRingTonePermission.getInstance(mContext);
        if (permission.isRingTone()) {
            sStartForPermission = true;
            permission.callRingtonePermission();
        } else {
            setRingWrapperStep2();
        }
    }

    /**
     * From Android M, storage permissions must be granted at runtime; if either is missing they
     * are requested under REQUEST_EXTERNAL_STORAGE and nothing is set yet. Older versions go
     * straight to doSetRing.
     */
    public void setRingWrapperStep2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //没有读取文件的权限
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                CallerEntry.sInst.takeCodeExecute("Close_Exit_OTS");
                try {
                    mFragment.requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //有权限
                doSetRing();
            }
        } else {
            doSetRing();
        }
    }

    /**
     * Needs mClickItem from a set button tap; without it nothing is set.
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
        if (items.size() == 0) {
            return 0;
        } else {
            return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == (getItemCount() - 1) && (!mHasMoreData)) {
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
            return TYPE_NORMAL;
        }
    }

    /**
     * VISIBLE shows the view and starts the play animation; any other value hides it. Every call
     * in this class passes View.GONE.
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
     * true shows the stop loading animation on playBtn and stamps startTime; false swaps in the
     * static stop image and hides anim.
     */
    public void stopAnim(final LottieAnimationView playBtn, LottieAnimationView anim, boolean isGone) {
        if (isGone) {
            playBtn.setVisibility(View.VISIBLE);
            LottieAnimUtils.startLottieAnim(playBtn, STOP_LOTTIE_ANIM_FILE_PATH, false);
            startTime = System.currentTimeMillis();
            playBtn.b(true);
        } else {
            startTime = 0;
            Log.i("qu_stopAnimLongTime", "animTime" + playBtn.getDuration());
            playBtn.setImageResource(R.drawable.stop);
            startAnim(anim, View.GONE);

        }
    }

    /**
     * Replaces all entries and inserts ads at 3 + i*6 while that index is inside the list. For
     * example, 10 rings and 2 ads place ads at 3 and 9; with 3 or fewer rings no ad is inserted.
     */
    public void update(List<ShowRingModel.ResultBean.DataBean> newItems, List<AD> foreignArrayList, AdPresenter presenter) {
        items.clear();
        items.addAll(newItems);
        mAdPresenter = presenter;
        if (foreignArrayList != null && foreignArrayList.size() > 0) {
            for (int i = 0; i < foreignArrayList.size(); i++) {
                if (i == 0 && items.size() > 3) {
                    items.add(3, foreignArrayList.get(i));
                } else {
                    int index = 3 + i * 6;
                    if (index < items.size()) {
                        items.add(index, foreignArrayList.get(i));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setCallback(ShowListCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Keeps the field and the saved preference in step, so onResume and the constructor read back
     * the same value.
     */
    private void setSetRingUrl(String url) {
        mSetRingUrl = url;
        PrefUtil.setKey(SET_RING_URL, url);
    }

    /**
     * The URL is saved before downRing starts, so its success callback sees a match and applies
     * the ringtone. A file already on disk is applied right away as well.
     */
    private void setRing(ShowRingModel.ResultBean.DataBean dataBean) {
        final File ringFile = getFile(dataBean.getName() + SUFFIX_NAME);
        setSetRingUrl(dataBean.getUrl());
        StatRecorder.record("path_matrix_caller_show", "key_ring_set_ok", "1");
        ToastUtil.showMessage(mContext, "设置铃声成功~");
        displayDoneHintDialog();
        notifyDataSetChanged();
        try {
            downRing(dataBean);
            RingRewardUtil.addCount();
            if (ringFile == null) {
                return;
            }
            final String path = ringFile.getAbsolutePath();
            TLog.i("RingListFragment", "file_path:" + path);
            if (!FileUtils.isFileExists(new File(path))) {
                return;
            }
            SetRingtoneUtil.setRingModuletone(mContext, path, dataBean.getName());
        } catch (Exception e) {
            e.printStackTrace();
            TLog.i("RingListFragment", "error:" + e.toString());
        }
    }

    /**
     * mContext must be a FragmentActivity or the cast fails; commitAllowingStateLoss lets the
     * dialog be added even after the activity state was saved.
     */
    private void displayDoneHintDialog(){
        CallerShowSetDoneAdDialog dialog = CallerShowSetDoneAdDialog.newInstance("type_ring_set");
        ((FragmentActivity)mContext).getSupportFragmentManager().beginTransaction().add(dialog,"CallerShowSetDoneAdDialog").commitAllowingStateLoss();
    }

    /**
     * Downloads the ring into the ring directory on a background scheduler. The ringtone is
     * applied only if the ring is still the saved set ring, so downloads started by playing other
     * rings only cache the file.
     */
    private void downRing(ShowRingModel.ResultBean.DataBean dataBean) {
        rx.Observable.unsafeCreate(new Observable.OnSubscribe<Float>() {

            @Override
            public void call(Subscriber<? super Float> subscriber) {

                // A name that resolves outside the ring directory ends the stream with an error
                // and no download is made.
                if (getFile(dataBean.getName() + SUFFIX_NAME) == null) {
                    if (subscriber != null && !subscriber.isUnsubscribed())
                        subscriber.onError(new IllegalArgumentException("invalid ring file name"));
                    return;
                }
                FileUtils.downloadFileSync(
                        dataBean.getUrl(),
                        getDirPath(),
                        dataBean.getName() + SUFFIX_NAME, new FileUtils.OnDownloadListener() {

                            @Override
                            public void onDownloadSuccess() {
                                TLog.i("RingListFragment", "down_success");
                                TLog.i("RingListFragment", "file_path:" + getDirPath() + "/" + dataBean.getName() + SUFFIX_NAME);
                                final String path = getDirPath() + "/" + dataBean.getName() + SUFFIX_NAME;
                                // The check uses mSetRingUrl at the moment the download finishes,
                                // not when it started.
                                if (TextUtils.equals(mSetRingUrl, dataBean.getUrl())) {
                                    SetRingtoneUtil.setRingModuletone(mContext, path, dataBean.getName());
                                }
                            }

                            @Override
                            public void onDownloading(float progress) {
                                TLog.i("RingListFragment", "down_ing");
                                if (subscriber != null && !subscriber.isUnsubscribed())
                                    subscriber.onNext(progress * 0.3f);
                            }

                            @Override
                            public void onDownloadFailed() {
                                TLog.i("RingListFragment", "down_fail");
                                if (subscriber != null && !subscriber.isUnsubscribed())
                                    subscriber.onError(new NetworkErrorException(5001, "音频下载出错"));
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
                    public void onNext(Float aFloat) {
                    }
                });
    }

    /**
     * The parameter is stored into mHasMoreData; rows are redrawn only when the value changes.
     */
    public void setNoMoreData(boolean hasMore) {
        if (mHasMoreData == hasMore) {
            return;
        }
        mHasMoreData = hasMore;
        notifyDataSetChanged();
    }

    /**
     * Resets both positions and stops playback; ring flags are not touched and no rows are
     * redrawn.
     */
    public void clear() {
        mPosition = -1;
        mClickPosition = -1;
        stopPlayer();
        setPlayingUrl("");
    }

    public void setSearchText(String searchText) {
        mSearchText = searchText;
    }

    /**
     * Stops playback, clears the playing URL and the last tapped ring's flag, and redraws the last
     * playing row if there is one.
     */
    public void stopPlay() {
        stopPlayer();
        setPlayingUrl("");
        if (mPlayClickItem != null) {
            mPlayClickItem.setPlay(false);
        }
        if(mPosition >= 0) {
            notifyItemChanged(mPosition);
        }
    }

    /**
     * Uses the external "ring" directory, or the FileUtils directory when external storage returns
     * null.
     */
    private File getDirFile() {
        File dir = ExternalStorage.getDirectory("ring");
        if (dir == null) {
            dir = FileUtils.getDirectory("ring");
        }
        return dir;
    }

    private String getDirPath() {
        File dir = getDirFile();
        return dir.getAbsolutePath();
    }

    /**
     * Returns null when the canonical path falls outside the ring directory or cannot be resolved;
     * for example, a name starting with "../" resolves outside it and gives null.
     */
    private File getFile(String name) {
        File dir = getDirFile();
        File file = new File(dir, name);
        try {
            String dirPath = dir.getCanonicalPath();
            if (!file.getCanonicalPath().startsWith(dirPath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * When a URL is held, any difference from the preference, including null, replaces it; when
     * none is held, only a non-empty preference is taken. Both cases redraw all rows.
     */
    public void onResume() {
        String setRingUrl = PrefUtil.getKeyString(SET_RING_URL, null);
        if (mSetRingUrl != null) {
            if(!TextUtils.equals(mSetRingUrl, setRingUrl)) {
                mSetRingUrl = setRingUrl;
                notifyDataSetChanged();
            }
        } else if(!TextUtils.isEmpty(setRingUrl)){
            mSetRingUrl = setRingUrl;
            notifyDataSetChanged();
        }
    }

    // Shows text, coloring the first case-insensitive match of keyword.
    private static void highlight(TextView tv, String text, String keyword) {
        // For example, text "Summer Song" with keyword "song" matches at 7 and colors 7 to 11.
        if (TextUtils.isEmpty(keyword)) {
            tv.setText(text);
            return;
        }
        int start = indexOfIgnoreCase(text, keyword);
        if (start > -1) {
            int end = start + keyword.length();
            SpannableString spannable = new SpannableString(text);
            try {
                spannable.setSpan(SPAN_STYLE, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (IndexOutOfBoundsException e) {
                // On a bad range the start, end, text length, text and keyword go into one
                // exception message; the text is still shown without color.
                com.tencent.bugly.crashreport.a_2.a(new IndexOutOfBoundsException(String.format("%s#%s#%s#%s#%s", start, end, text.length(), text, keyword)));
                e.printStackTrace();
            }
            tv.setText(spannable);
        } else {
            tv.setText(text);
        }
    }

    /**
     * Naive scan from each start index; for example, "RingTone" with "ngt" returns 2, and null or
     * empty input returns -1.
     */
    private static int indexOfIgnoreCase(String text, String substring) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(substring)) {
            return -1;
        }
        int tl = text.length();
        int sl = substring.length();
        if (tl < sl) {
            return -1;
        }
        for (int i = 0; i < tl; ++i) {
            boolean same = true;
            int j;
            for (j = i; j < tl && (j - i) < sl; ++j) {
                if (!isSame(text.charAt(j), substring.charAt(j - i))) {
                    same = false;
                    break;
                }
            }
            // The inner loop also stops at the end of the text, so a partial match at the tail is
            // rejected; for example, "abc" with "cx" matches only 'c' at 2, giving a length of 1,
            // not 2.
            if (same && j - i == sl) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only ASCII letters fold case: 'a' (97) and 'A' (65) differ by 32 and match, while
     * non-letters must be equal.
     */
    private static boolean isSame(char a, char b) {
        if (a == b) {
            return true;
        }
        // a-z or A-Z
        boolean aa = INT_a <= a && a <= INT_z || INT_A <= a && a <= INT_Z;
        if (aa) {
            boolean bb = INT_a <= b && b <= INT_z || INT_A <= b && b <= INT_Z;
            return bb && (a - b == DELTA || b - a == DELTA);
        }
        return false;
    }

    /**
     * Posted when setting a ring needs the reward step; it carries the row's holder and, in mType,
     * this list's type id.
     */
    public static class EventSetRing extends EventBase<RecyclerView.ViewHolder> {
        public int mType;

        public EventSetRing(ViewHolder param) {
            super(param);
        }

        public EventSetRing(ViewHolder param, int mType) {
            super(param);
            this.mType = mType;
        }
    }
}
