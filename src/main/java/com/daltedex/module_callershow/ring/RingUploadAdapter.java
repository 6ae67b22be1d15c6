/*
 * Drives a list of ring rows. Each row has a play toggle and a button that either uploads the ring
 * or sets it as the phone ringtone. update() loads the rows, subscribes once to upload-success
 * events and fetches the user's uploaded rings; onBindViewHolder matches rows against those
 * uploaded rings by name to choose the button's state. A row tap plays through the
 * AudioPlayerManager supplied by PlayInfoInterface and starts a download of the ring. A button tap
 * records mClickItem, then either opens the upload dialog or runs setRingWrapper,
 * setRingWrapperStep2 and doSetRing in that order. The set ring's url lives in mSetRingUrl and is
 * mirrored in a pref, so other screens and onResume can see changes.
 */
package com.daltedex.module_callershow.ring;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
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
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.commercial.EventBus.EventCallBack;
import com.daltedex.dialer.commercial.EventBus.HandleBusUtil;
import com.daltedex.dialer.commercial.EventBus.events.EventBase;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.home.AudioPlayerManager;
import com.daltedex.module_callershow.model.NetworkErrorException;
import com.daltedex.module_callershow.net.CallerService;
import com.daltedex.module_callershow.net.models.ShowRingModel;
import com.daltedex.module_callershow.ring.bean.RingUploadStepOneBean;
import com.daltedex.module_callershow.ring.bean.UploadRingBean;
import com.daltedex.module_callershow.showdetail.dialog.CallerShowSetDoneAdDialog;
import com.daltedex.module_callershow.showlist.PreparedCallback;
import com.daltedex.module_callershow.showlist.ShowListCallback;
import com.daltedex.module_callershow.util.FileUtils;
import com.daltedex.module_callershow.util.LottieAnimUtils;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventUploadNewCallerShow;
import com.daltedex.module_callershow.util.SetRingtoneUtil;
import com.daltedex.permission.alonepermission.AloneRingTonePermission;
import com.tencent.bugly.crashreport.a_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The context passed in is cast to Activity, FragmentActivity and BaseAppCompatActivity by the
 * permission, dialog and upload paths, so it must be an activity of that kind.
 */
public class RingUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RingListAdapter";
    /** The pref the ring lists keep the set ring's url under. */
    private static final String SET_RING_URL = "set_ring_url";
    /**
     * Tags the url this list reports as playing, and is compared with the interface's category id
     * so a row shows as playing only in the list that started it.
     */
    public int mTypeId;
    /**
     * Collects the uploaded-ring fetches and the upload-success subscription made by this adapter.
     */
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private String fromType = "";
    /**
     * Changed only through setNoMoreData, which refreshes the list only when the value actually
     * changes.
     */
    private boolean mHasMoreData = true;
    private Context mContext;
    /**
     * Declared as Object, but binding and playback cast every element to
     * ShowRingModel.ResultBean.DataBean, so only those beans may be added.
     */
    private List<Object> items;
    /**
     * Null until the first fetch returns; rows are matched against it by ring name, not by url.
     */
    private List<UploadRingBean.ResultBean.RingDataBean> uploadRings;
    private PlayInfoInterface mPlayInfoInterface;
    /**
     * Index of the row last toggled or bound as current, -1 when none; playRing uses it to switch
     * off and rebind the previous row.
     */
    private int mPosition = -1;
    private int mClickPosition = -1;
    private String mSearchText = "";
    /**
     * Url of the ring marked as set; it decides which uploaded row shows the done state and
     * whether a finished download is applied as ringtone.
     */
    private String mSetRingUrl = "";
    /**
     * Request code used by setRingWrapperStep2; the host activity receives the permission result.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Request code used by playRing when storage permission is missing.
     */
    public static final int PERMISSION_REQ_CODE = 132;
    public static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Built once from the app context when the class loads, and reused for every highlight.
     */
    private static ForegroundColorSpan SPAN_STYLE = new ForegroundColorSpan(BaseUtil.getAppContext().getResources().getColor(R.color.light_blue_500));
    /**
     * ASCII bounds of 'A'..'Z' and 'a'..'z'; DELTA is the gap between the cases, e.g. 'a' (97)
     * minus 'A' (65) is 32.
     */
    private static final int INT_A = 65;
    private static final int INT_Z = 90;
    private static final int INT_a = 97;
    private static final int INT_z = 122;
    private static final int DELTA = 32;
    private static Set<Integer> sDefaultIds = new HashSet<>();
    static {
        sDefaultIds.add(1);
        sDefaultIds.add(2);
    }
    /**
     * Set to true in setRingWrapper just before control passes to the ringtone permission helper.
     */
    public static boolean sStartForPermission = false;

    /**
     * Reads the saved set url up front, so the first bind already shows which uploaded ring is
     * set.
     */
    public RingUploadAdapter(Context context, PlayInfoInterface playInfoInterface) {
        mContext = context;
        mPlayInfoInterface = playInfoInterface;
        items = new ArrayList<>();
        mSetRingUrl = PrefUtil.getKeyString(SET_RING_URL, "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder; viewType is ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_ring, parent, false);
        return new NormalVH(view);
    }

    /**
     * Passes the url to the shared play state together with mTypeId; without an interface it only
     * reports an exception.
     */
    private void setPlayingUrl(String url) {
        if (mPlayInfoInterface != null) {
            mPlayInfoInterface.setPlayingUrl(url, mTypeId);
        } else {
            a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
        }
    }

    /**
     * Returns "" when no interface is present, so the url comparison in onBindViewHolder fails and
     * no row is marked current.
     */
    private String getPlayingUrl() {
        if (mPlayInfoInterface != null) {
            return mPlayInfoInterface.getPlayingUrl();
        }

        a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
        return "";
    }

    /**
     * -1 means there is no interface, and binding treats it as "any list may own the playing url".
     */
    private int getRootTypeId() {
        if (mPlayInfoInterface != null) {
            return mPlayInfoInterface.getCatId();
        }

        return -1;
    }

    /**
     * May return null; stopPlayer and playRingWrapper check for that.
     */
    private AudioPlayerManager getPlayerManager() {
        if (mPlayInfoInterface != null) {
            return mPlayInfoInterface.getPlayerManager();
        }

        a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
        return null;
    }

    private void stopPlayer() {
        AudioPlayerManager instance = getPlayerManager();

        if (instance != null) {
            instance.stopPlayer();
        } else {
            a_2.a(new IllegalStateException("RingListAdapter mPlayInfoInterface is null!"));
        }
    }

    private ShowRingModel.ResultBean.DataBean mPlayClickItem;
    private UploadRingBean.ResultBean.RingDataBean mRingClickItem;
    private ShowRingModel.ResultBean.DataBean mClickItem;
    private NormalVH mClickNormalVH;
    private long mStartClickTime;

    /**
     * Compares by url only; a null bean or an empty url on either side counts as unequal, so two
     * url-less beans never match.
     */
    private boolean isDataBeanEqual(ShowRingModel.ResultBean.DataBean one, ShowRingModel.ResultBean.DataBean other) {
        if (one == null || other == null) {
            return false;
        }

        if (TextUtils.isEmpty(one.getUrl()) || TextUtils.isEmpty(other.getUrl())) {
            return false;
        }

        return one.getUrl().equals(other.getUrl());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe only because onCreateViewHolder always returns NormalVH.
        final NormalVH vh = (NormalVH) holder;

        final ShowRingModel.ResultBean.DataBean bean = (ShowRingModel.ResultBean.DataBean) items.get(position);
        highlight(vh.ringName, bean.getName(), mSearchText);
        highlight(vh.ringAuthor, bean.getAuthor(), mSearchText);
        vh.playCountTv.setVisibility(View.GONE);
        //播放动画
        if (bean.isPlay() && !isDataBeanEqual(bean, mClickItem)) {
            // A row flagged as playing shows the stop animation unless it is the row whose set
            // button was tapped last; that row gets the plain play icon.
            stopAnim(vh.playBtn, vh.anim, true);
        } else {
            vh.playBtn.setImageResource(R.drawable.play_ring);
            startAnim(vh.anim, View.GONE);
        }

        // Runs after the block above and overrides its result. A row is the current one only if
        // its url equals the shared playing url and the category id is -1 or mTypeId. In that case
        // mPosition moves to the row and its flag is forced on, so a recycled view keeps its
        // state. Any other row gets the play icon, even if its flag was set.
        if (getPlayingUrl() != null && getPlayingUrl().equals(bean.getUrl()) && (getRootTypeId() == -1 || getRootTypeId() == mTypeId)) {
            mPosition = position;
            stopAnim(vh.playBtn, vh.anim, false);

            if (!bean.isPlay()) {
                bean.setPlay(true);
            }
        } else {
            vh.playBtn.setImageResource(R.drawable.play_ring);
            startAnim(vh.anim, View.GONE);
        }

        // Defaults to the upload state; the loop below switches the button only for rings found
        // among the uploaded ones.
        vh.playCountImg.setVisibility(View.GONE);
        vh.tvSetRing.setText("上传");
        vh.imgSetRing.setVisibility(View.GONE);
        vh.setRing.setBackground(mContext.getResources().getDrawable(R.drawable.cs_ring_upload_bg));

        // A name match turns the button into set-ring, and a url equal to the saved set url then
        // gives the done state. The loop keeps scanning after a match, so later matches repeat the
        // same writes.
        if (uploadRings != null && uploadRings.size() > 0) {
            for (int i = 0; i < uploadRings.size(); i++) {
                if (uploadRings.get(i).getRing_name().equals(bean.getName())) {
                    vh.tvSetRing.setText("设铃声");
                    vh.imgSetRing.setVisibility(View.VISIBLE);
                    vh.setRing.setBackground(mContext.getResources().getDrawable(R.drawable.cs_set_as_caller_screen_btn_color_bg));

                    if (mSetRingUrl.equals(bean.getUrl())) {
                        vh.tvSetRing.setText("已设置");
                        vh.imgSetRing.setVisibility(View.GONE);
                        vh.setRing.setBackground(mContext.getResources().getDrawable(R.drawable.cs_set_ring_ok_btn_bg));
                    }
                }
            }
        }

        // The listeners capture this bind's position and are replaced on every bind.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record("path_matrix_caller_show", "key_ring_listen_click", "1");
                playRing(vh, position);
            }
        });
        vh.setRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is stored before branching, because doSetRing later reads mClickItem
                // rather than a parameter.
                mClickPosition = position;
                mClickItem = (ShowRingModel.ResultBean.DataBean) items.get(mClickPosition);
                // The branch depends on the label written during binding: the upload label opens
                // the dialog, and the set-ring or done labels both run the set flow again.
                if (vh.tvSetRing.getText().equals("上传")) {
                    StatRecorder.record("path_matrix_caller_show", "key_ring_upload_page_click", "1");
                    showUpload();
                } else {
                    StatRecorder.record("path_matrix_caller_show", "key_ring_upload_page_set_ring_click", "1");
                    setRingWrapper();
                }
            }
        });
    }


    /**
     * Builds a non-cancelable dialog from mClickItem. A finished upload posts
     * EventUploadNewCallerShow on CsBus, and dialog errors are ignored.
     */
    private void showUpload() {
        RingUploadHintDialog ringUploadHintDialog = RingUploadHintDialog.newInstance(mClickItem.getUrl(), mClickItem.getName(),
                mClickItem.getAuthor(), mClickItem.getPlayCountString());
        ringUploadHintDialog.setCancelable(false);
        ringUploadHintDialog.setOnUploadDialogListener(new RingUploadHintDialog.OnUploadDialogListener() {
            @Override
            public void onErrorOccur() {

            }

            @Override
            public void onRingShowUploaded(RingUploadStepOneBean.ResultBean resultBean) {
                CsBus.getIns().post(new EventUploadNewCallerShow());
            }
        });
        ringUploadHintDialog.show(((BaseAppCompatActivity) mContext).getSupportFragmentManager(), null);

    }

    /**
     * Needs both storage permissions. Otherwise it shows a toast and requests them on the UI
     * thread after 900 ms, casting the context to Activity and only printing failures.
     */
    public void playRing(final NormalVH vh, int itemPos) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mStartClickTime = System.currentTimeMillis();
            mClickNormalVH = vh;
            // Clamps a stale position to the last row, e.g. with 5 items a position of 7 becomes
            // 4.
            if (itemPos >= items.size()) {
                itemPos = items.size() - 1;
            }

            final ShowRingModel.ResultBean.DataBean item = (ShowRingModel.ResultBean.DataBean) items.get(itemPos);

            // The previous row is looked up only if it differs from this one; the catch leaves it
            // null if mPosition no longer fits the list.
            ShowRingModel.ResultBean.DataBean preItem = null;
            try {
                preItem = mPosition != -1 && mPosition != itemPos ? (ShowRingModel.ResultBean.DataBean) items.get(mPosition) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPlayClickItem = item;

            if (preItem != null) {
                preItem.setPlay(false);
            }

            // The player is stopped before every toggle, so tapping the playing row stops it and
            // tapping another row switches playback.
            stopPlayer();

            //更新播放状态
            if (!item.isPlay()) {
                // Toggle: an idle item starts playing, gets its flag and becomes the shared
                // playing url; a playing item is flagged off and the url is cleared.
                playRingWrapper(item);
                item.setPlay(true);
                setPlayingUrl(item.getUrl());
            } else {
                item.setPlay(false);
                setPlayingUrl("");
            }

            // The icon follows the new flag. The stop animation shown here is replaced by the
            // static stop icon once the player reports it is prepared.
            if (!item.isPlay()) {
                vh.playBtn.setImageResource(R.drawable.play_ring);
                startAnim(vh.anim, View.GONE);
            } else {
                stopAnim(vh.playBtn, vh.anim, true);
                // Starting playback also downloads the ring; the download applies it as ringtone
                // only when it is the saved set ring.
                downRing(item);
            }

            // Rebinds the previously played row so it returns to the play icon, then records this
            // row as current.
            if (mPosition != -1 && mPosition != itemPos) {
                notifyItemChanged(mPosition);
            }

            mPosition = itemPos;
        } else {
            ToastUtil.showMessageInCenter(mContext, "开启存储权限才可以播放铃声，去开启吧");
            UiThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                        }, PERMISSION_REQ_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 900);
        }
    }

    /**
     * Plays the item's url with the shared player. An empty url shows a toast, clears the playing
     * url, unflags mPlayClickItem and rebinds mPosition, which still holds the previous row at
     * this point.
     */
    private void playRingWrapper(ShowRingModel.ResultBean.DataBean item) {
        final String path = item.getUrl();

        if (!TextUtils.isEmpty(path)) {
            AudioPlayerManager instance = getPlayerManager();

            if (instance != null) {
                // The prepared callback reads mClickNormalVH and mPlayClickItem when it fires, so
                // it updates the most recently tapped row even if that changed during preparation.
                // It logs the delay since the tap.
                instance.startPlay(path, true, new PreparedCallback() {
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
            ToastUtil.showMessageInCenter(mContext, "网络出错了，待会再试试吧");
            setPlayingUrl("");
            mPlayClickItem.setPlay(false);
            notifyItemChanged(mPosition);

        }
    }

    /**
     * Kept so setmSetRingUrl can tell whether it is already subscribed.
     */
    private Subscription mUploadSuccessSubscription;

    /**
     * Subscribes once to the upload-success event; update() calls it, and later calls reuse the
     * existing subscription.
     */
    private void setmSetRingUrl() {
        if (mUploadSuccessSubscription != null && !mUploadSuccessSubscription.isUnsubscribed()) {
            return;
        }
        mUploadSuccessSubscription = HandleBusUtil.toObervable(RingUploadHintDialog.EventRingUploadSuccess.class, new EventCallBack<RingUploadHintDialog.EventRingUploadSuccess>() {
            @Override
            public void onEventCallBack(RingUploadHintDialog.EventRingUploadSuccess event) {
                if (event == null) {
                    return;
                }

                // On a successful upload the uploaded rings are fetched again; that fetch
                // refreshes the list itself when it returns, and the immediate refresh uses the
                // old list.
                if (event.isSuccess) {
                    getUploadRings();
                    notifyDataSetChanged();
                }
            }
        });

        mCompositeSubscription.add(mUploadSuccessSubscription);
    }

    /**
     * If the ringtone permission helper reports isRingTone, control passes to it with the static
     * flag set; otherwise step 2 continues directly.
     */
    public void setRingWrapper() {
        CallerEntry.sInst.takeCodeExecute("Close_Exit_OTS");
        AloneRingTonePermission aloneSetForLocal = AloneRingTonePermission.getInstance(mContext);
        if(aloneSetForLocal.isRingTone()){
            sStartForPermission = true;
            aloneSetForLocal.callRingtonePermission();
        } else {
            setRingWrapperStep2();
        }
    }


    /**
     * On API 23 and later, missing storage permission triggers a request with
     * REQUEST_EXTERNAL_STORAGE instead of setting the ring; on older versions doSetRing runs at
     * once.
     */
    public void setRingWrapperStep2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检测读写权限
            int isReadStoragePermissionOk = ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int isWriteStoragePermissionOk = ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (isReadStoragePermissionOk != PackageManager.PERMISSION_GRANTED || isWriteStoragePermissionOk != PackageManager.PERMISSION_GRANTED) {
                CallerEntry.sInst.takeCodeExecute("Close_Exit_OTS");
                try {
                    ActivityCompat.requestPermissions((Activity) mContext, PERMISSIONS_STORAGE,
                            REQUEST_EXTERNAL_STORAGE);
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
     * Returns early, after reporting, when no set button has been tapped yet.
     */
    public void doSetRing() {
        if (mClickItem == null) {
            a_2.a(new IllegalArgumentException("RingListAdapter doSetRing mClickItem is null"));
            return;
        }

        setRing(mClickItem);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }


    /**
     * Set to the current time when the stop animation starts and reset to 0 when the static stop
     * icon replaces it.
     */
    long startTime = 0L;


    /**
     * VISIBLE shows the view and starts the play animation; any other value, GONE in every call
     * here, hides it.
     */
    public void startAnim(LottieAnimationView animView, int visibility) {
        if (visibility == View.VISIBLE) {
            animView.setVisibility(View.VISIBLE);
            LottieAnimUtils.startLottieAnim(animView, PLAY_LOTTIE_ANIM_FILE_PATH, false);
            animView.b(true);
        } else {
            animView.setVisibility(View.GONE);
        }
    }

    private static final String PLAY_LOTTIE_ANIM_FILE_PATH = "lottie_animations/ring_play_anim";
    private static final String STOP_LOTTIE_ANIM_FILE_PATH = "lottie_animations/stop_json";

    /**
     * With isStart true, the button runs the stop animation while playback prepares. With false,
     * it shows the static stop icon and starts the play animation beside it, once prepared or when
     * bound as current.
     */
    public void stopAnim(LottieAnimationView playBtn, LottieAnimationView anim, boolean isStart) {

        if (isStart) {
            playBtn.setVisibility(View.VISIBLE);
            LottieAnimUtils.startLottieAnim(playBtn, STOP_LOTTIE_ANIM_FILE_PATH, false);
            startTime = System.currentTimeMillis();
            playBtn.b(true);
        } else {
            startTime = 0L;
            Log.i("qu_stopAnimLongTime", "animTime" + playBtn.getDuration());
            playBtn.setImageResource(R.drawable.stop);
            startAnim(anim, View.VISIBLE);
        }
    }


    /**
     * A null or empty list leaves the adapter empty. Each call ensures the upload-success
     * subscription exists and fetches the uploaded rings again.
     */
    public void update(List<ShowRingModel.ResultBean.DataBean> list) {
        items.clear();

        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
        setmSetRingUrl();
        getUploadRings();
        notifyDataSetChanged();
    }

    /**
     * Reloads page 0 of the uploaded rings, which decide each row's upload or set-ring button.
     */
    public void updateUpload(String type) {
        fromType = type;
        getUploadRings();
    }


    /**
     * Fetches page 0 of the uploaded rings with the entry token, retrying up to 3 times on the io
     * scheduler. The result is delivered on the main thread, where it replaces uploadRings and
     * refreshes. Errors are only logged, so the previous list stays. Each call adds another
     * subscription to the composite.
     */
    private void getUploadRings() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 0);

        Subscription subscription = NetHandler.createService(CallerService.class)
                .getUploadRing(CallerEntry.getToken(), 0)
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadRingBean>() {
                    @Override
                    public void call(UploadRingBean model) {
                        uploadRings = model.getResult().getRing_data();
                        notifyDataSetChanged();
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.e(TAG, "upload caller show error : " + throwable.getMessage());
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    private ShowListCallback mCallback;

    public void setCallback(ShowListCallback callback) {
        mCallback = callback;
    }

    /**
     * Writes both the field and the pref, so onResume and any list reading the same key pick up
     * the change.
     */
    private void setSetRingUrl(String url) {
        mSetRingUrl = url;
        PrefUtil.setKey(SET_RING_URL, url);
    }

    /**
     * Stores the set url first, so the download started below applies the file when it finishes.
     * The toast and done dialog appear before any file work. If an earlier download already left
     * the file in the ring directory, it is applied at once as well.
     */
    private void setRing(ShowRingModel.ResultBean.DataBean item) {
        // The file is named after the ring, e.g. "Rain" gives <ring dir>/Rain.aac; isInDir refuses
        // a name whose canonical path leaves the directory, such as one starting with "../".
        String path = getDirPath() + File.separator + item.getName() + ".aac";
        setSetRingUrl(item.getUrl());

        StatRecorder.record("path_matrix_caller_show", "key_ring_upload_page_set_ring_success", "1");
        ToastUtil.showMessage(mContext, "设置铃声成功~");
        displayDoneHintDialog();

        notifyDataSetChanged();

        try {
            downRing(item);
            RingRewardUtil.addCount();
            TLog.i("RingListFragment", "file_path:" + path);
            if (!isInDir(new File(path)) || !FileUtils.isFileExists(new File(path))) {
                return;
            }
            SetRingtoneUtil.setRingModuletone(mContext, path, item.getName());
        } catch (Exception e) {
            e.printStackTrace();
            TLog.i("RingListFragment", "error:" + e.toString());
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity has saved its
     * state; the context must be a FragmentActivity.
     */
    private void displayDoneHintDialog() {
        CallerShowSetDoneAdDialog ringtoneSetSucDialog = CallerShowSetDoneAdDialog.newInstance("type_ring_set");
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction().add(ringtoneSetSucDialog, "CallerShowSetDoneAdDialog").commitAllowingStateLoss();
    }

    /**
     * Downloads the ring to <ring dir>/<name>.aac on BackgroundExecutor.postui(). A name resolving
     * outside the directory, or a failed download, emits a NetworkErrorException with code 5001.
     * Progress is scaled by 0.3, e.g. 0.5 becomes 0.15. The subscriber only logs.
     */
    private void downRing(ShowRingModel.ResultBean.DataBean showItem) {
        Observable.unsafeCreate(new Observable.OnSubscribe<Float>() {
            @Override
            public void call(Subscriber<? super Float> subscriber) {
                final String url = showItem.getUrl();
                final String rootDirPath = getDirPath();
                final String soundFileName = showItem.getName() + ".aac";

                if (!isInDir(new File(rootDirPath, soundFileName))) {
                    TLog.i("RingListFragment", "down_fail");
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        subscriber.onError(new NetworkErrorException(5001, "音频下载出错"));
                    }
                    return;
                }

                FileUtils.downloadFileSync(url, rootDirPath, soundFileName, new FileUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        TLog.i("RingListFragment", "down_success");
                        TLog.i("RingListFragment", "file_path:" + rootDirPath + "/" + soundFileName);
                        String path = rootDirPath + "/" + soundFileName;
                        // The check runs when the download finishes, so a ring marked as set
                        // during the download is still applied; a ring that was only played is
                        // just saved.
                        if (TextUtils.equals(mSetRingUrl, url)) {
                            SetRingtoneUtil.setRingModuletone(mContext, path, showItem.getName());
                        }
                    }

                    @Override
                    public void onDownloading(float progress) {
                        TLog.i("RingListFragment", "down_ing");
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
                    public void onNext(Float progress) {

                    }
                });
    }

    /**
     * Repeated calls with the same value do not trigger a refresh.
     */
    public void setNoMoreData(boolean hasMoreData) {
        if (mHasMoreData == hasMoreData) {
            return;
        }

        mHasMoreData = hasMoreData;
        notifyDataSetChanged();
    }

    /**
     * Resets both indices and the shared playing state; the items' play flags stay as they are.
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
     * Unlike clear(), also unflags the last played item and rebinds its row when one is recorded.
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
     * Picks up a set ring changed elsewhere through the shared pref key and refreshes only when it
     * differs.
     */
    public void onResume() {
        String recentSetRing = PrefUtil.getKeyString(SET_RING_URL, "");

        // 如果已设置的铃声发生改变，刷新列表
        if (mSetRingUrl != null && !TextUtils.equals(mSetRingUrl, recentSetRing)) {
            mSetRingUrl = recentSetRing;
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the external-storage "ring" directory and falls back to FileUtils' "ring" directory
     * when that is null.
     */
    private File getDirFile() {
        File ext = ExternalStorage.getDirectory("ring");

        if (ext == null) {
            ext = FileUtils.getDirectory("ring");
        }

        return ext;
    }

    private String getDirPath() {
        return getDirFile().getAbsolutePath();
    }

    private File getFile(String fileName) {
        return new File(getDirFile(), fileName);
    }

    /**
     * Compares canonical paths against the base with a trailing separator, so /x/ring/ accepts
     * /x/ring/a.aac but rejects /x/ringtones/a.aac; an IOException counts as outside.
     */
    private boolean isInDir(File file) {
        try {
            String base = getDirFile().getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Without search text, an empty name or one containing "unknown" shows a fixed placeholder.
     * With search text, the first case-insensitive match is colored, e.g. "Happy Day" searched for
     * "day" gets a span over 6..9. Text without a match is shown plainly.
     */
    private static void highlight(TextView view, String text, String searchText) {
        if (TextUtils.isEmpty(searchText)) {
            if (!TextUtils.isEmpty(text)) {
                if (text.contains("unknown")) {
                    view.setText("佚名");
                } else {
                    view.setText(text);
                }
            } else {
                view.setText("佚名");
            }

            return;
        }

        int index = indexOfIgnoreCase(text, searchText);

        if (index > -1) {
            int nEnd = index + searchText.length();
            SpannableString spannableString = new SpannableString(text);

            try {
                spannableString.setSpan(SPAN_STYLE, index, nEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            } catch (IndexOutOfBoundsException e) {
                // Records the index, end, length, text and search text so a bad span range can be
                // traced; the text is still shown without the color.
                String msg = String.format("%s#%s#%s#%s#%s",
                        index, nEnd, text.length(), text, searchText);

                a_2.a(new IndexOutOfBoundsException(msg));
                e.printStackTrace();
            }

            view.setText(spannableString);

        } else {
            view.setText(text);
        }
    }

    /**
     * Naive scan that tries each start index and compares characters with isSame. Starts near the
     * end run out of text before the pattern is used up, so they fail the y == includeLen check.
     * Example: "RingTone" and "tone" match at 4.
     */
    private static int indexOfIgnoreCase(String summary, String include) {

        if (TextUtils.isEmpty(summary) || TextUtils.isEmpty(include)) {
            return -1;
        }

        int summaryLen = summary.length();
        final int includeLen = include.length();

        if (summaryLen < includeLen) {
            return -1;
        }

        for (int i = 0; i < summaryLen; i++) {
            int x = i;
            int y = 0;

            boolean iHasMatch = true;

            while (x < summaryLen && y < includeLen) {
                if (!isSame(summary.charAt(x), include.charAt(y))) {
                    iHasMatch = false;
                    break;
                }

                x++;
                y++;
            }

            if (iHasMatch && y == includeLen) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Folds case only for ASCII letters; other characters must be identical, so accented upper and
     * lower case letters do not match.
     */
    private static boolean isSame(char c1, char c2) {
        if (c1 == c2) {
            return true;
        }

        if (isUpper(c1) && isLower(c2) || isUpper(c2) && isLower(c1)) {
            return c1 - c2 == DELTA || c2 - c1 == DELTA;
        }
        return false;
    }

    private static boolean isUpper(char c1) {
        return c1 >= INT_A && c1 <= INT_Z;

    }

    private static boolean isLower(char c1) {
        return c1 >= INT_a && c1 <= INT_z;
    }


    /**
     * Looks up every view of a row once, when the holder is created.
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

        NormalVH(View itemView) {
            super(itemView);
            playBtn = itemView.findViewById(R.id.play_btn);
            ringName = itemView.findViewById(R.id.ring_name);
            ringAuthor = itemView.findViewById(R.id.ring_aut);
            anim = itemView.findViewById(R.id.play_anim);
            setRing = itemView.findViewById(R.id.set_ring);
            tvSetRing = itemView.findViewById(R.id.tv_set_ring);
            imgSetRing = itemView.findViewById(R.id.img_set_ring);
            playCountTv = itemView.findViewById(R.id.play_count);
            playCountImg = itemView.findViewById(R.id.play_count_icon);
        }
    }

    /**
     * Carries a view holder and an optional type, which defaults to 0 when the one-argument
     * constructor is used.
     */
    public static class EventSetRing extends EventBase<RecyclerView.ViewHolder> {
        public int mType;


        public EventSetRing(RecyclerView.ViewHolder vh) {
            super(vh);
        }


        public EventSetRing(RecyclerView.ViewHolder vh, int type) {
            super(vh);

            mType = type;
        }
    }
}
