package com.daltedex.smartdialer.v6.ringtone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.dialer.commercial.AdsUtils;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.lottery.LotteryActivity;
import com.daltedex.lottery.listener.ICheckLotteryEffectiveListener;
import com.daltedex.lottery.manager.CheckLotteryEffectiveManager;
import com.daltedex.lottery.manager.LotteryChanceManager;
import com.daltedex.lottery.model.TaskHandler;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.permission.accessibilitypermission.AccessibilityPermissionProcessHaiLaiDianActivity;
import com.daltedex.permission.alonepermission.AloneRingTonePermission;
import com.daltedex.permission.utils.callershow.CallerShowUtils;
import com.daltedex.smartdialer.Controller;
import com.daltedex.lottery.ad.AdUtils;
import com.daltedex.module_callershow.showlist.ShowListCallback;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.EzalterUtil;
import com.daltedex.smartdialer.utils.LottieAnimUtils;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.smartdialer.v6.lottery.view.RedEnvelopeDialog;
import com.daltedex.smartdialer.v6.lottery.view.SmashGoldenEggDialog;
import com.daltedex.smartdialer.v6.manager.SmashGoldenEggManager;
import com.daltedex.smartdialer.v6.ringtone.ad.ADConstant;
import com.daltedex.smartdialer.v6.ringtone.audio.OnVolumeListener;
import com.daltedex.smartdialer.v6.ringtone.audio.VolumeManager;
import com.daltedex.module_callershow.model.NetworkErrorException;
import com.daltedex.smartdialer.v6.ringtone.bean.RedEnvelopBean;
import com.daltedex.smartdialer.v6.ringtone.bean.ShowRingModel;
import com.daltedex.smartdialer.v6.ringtone.counter.MusicCounter;
import com.daltedex.smartdialer.v6.ringtone.datasource.DatabaseManager;
import com.daltedex.smartdialer.v6.ringtone.litePlayer.LiteMusicService;
import com.daltedex.smartdialer.v6.ringtone.litePlayer.Music;
import com.daltedex.smartdialer.v6.ringtone.litePlayer.OnMusicStateListener;
import com.daltedex.module_callershow.ring.RingRewardUtil;
import com.daltedex.smartdialer.v6.ringtone.util.DensityUtil;
import com.daltedex.module_callershow.util.FileUtils;
import com.daltedex.smartdialer.v6.ringtone.util.SetRingtoneUtil;
import com.daltedex.lottery.ad.videoad.AdRequestListener;
import com.daltedex.lottery.ad.videoad.VideoAdAdapter;
import com.daltedex.lottery.ad.videoad.VideoEventsCallback;
import com.daltedex.module_callershow.showdetail.dialog.CallerShowSetDoneAdDialog;
import com.daltedex.lottery.dialog.CustomDialog;
import com.daltedex.module_callershow.commons.GlideRoundTransform;
import com.daltedex.smartdialer.v6.ringtone.widget.NaughtyDuckNewDialog;
import com.daltedex.smartdialer.v6.ringtone.widget.RingtoneSetting;
import com.daltedex.smartdialer.v6.ringtone.widget.UnlockAdDialog;
import com.daltedex.smartdialer.v6.ringtone.widget.UnlockLevelDialog;
import com.elrobex.night.R;
import com.elrobex.night.b;
import com.tencent.bugly.crashreport.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SingleCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static final int PERMISSION_REQ_CODE = 132;
    private static final String TAG = b.a("");
    private static final String PLAY_LOTTIE_ANIM_FILE_PATH = b.a("");
    private static final String STOP_LOTTIE_ANIM_FILE_PATH = b.a("");
    private static final String SUFFIX_NAME = b.a("");
    public static String[] PERMISSIONS_STORAGE = {
            b.a(""),
            b.a("")
    };

    static final Pattern pattern = Pattern.compile(b.a(""));
    // View types
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NO_MORE = 2;
    public static final int TYPE_AD = 3;
    public static boolean sStartForPermission = false;
    private static ForegroundColorSpan SPAN_STYLE = new ForegroundColorSpan(BaseUtil.getAppContext().getResources().getColor(R.color.cs_search_result_hightlight));
    private static Set<Integer> sDefaultIds = new HashSet<>();

    static {
        sDefaultIds.add(1);
        sDefaultIds.add(2);
    }

    private Activity mContext;
    private Activity activity;
    private List<Object> items;
    private boolean mHasMoreData = true;
    private int mPosition = -1; // last playing position
    private int mClickPosition = -1;
    private ShowRingModel.ResultBean.DataBean mPlayClickItem;
    private String mPlayingId;
    private String mExpandRingId;
    private ShowRingModel.ResultBean.DataBean mClickItem;
    private String mSearchText;
    private ShowListCallback mCallback;
    private LiteMusicService.Player player;
    private VideoAdAdapter mVideoAdAdapter;
    private boolean isStopped;
    public int mTypeId = -1;
    long startTime = 0;
    private MusicCounter musicCounter = new MusicCounter();
    private CommercialAdPresenter mAdPresenter;

    public SingleCategoryAdapter(Activity context, Activity activity, int typeId) {
        mContext = context;
        this.activity = activity;
        mTypeId = typeId;
        items = new ArrayList<>();
    }

    public void notifyPlayerConnectSuccess(LiteMusicService.Player player) {
        this.player = player;
        player.addMusicStateListener(new OnMusicStateListener() {
            @Override
            public void onPlay(Music music) {
                String showId = music.getMusicId();
                int i = getIndexById(showId);
                if (i >= 0) {
                    closeLastExpendState();
                    mExpandRingId = showId;
                    setPlayState(i, true);
                }
            }

            @Override
            public void onIdle() {

            }

            @Override
            public void onPause(Music music) {
                String showId = music.getMusicId();
                int i = getIndexById(showId);
                if (i >= 0) {
                    setPlayState(i, false);
                }
            }

            @Override
            public void onPlayAllFinish() {

            }

            @Override
            public void collect() {
                if (mPosition >= 0 && items.get(mPosition) instanceof ShowRingModel.ResultBean.DataBean) {
                    ShowRingModel.ResultBean.DataBean item = (ShowRingModel.ResultBean.DataBean) items.get(mPosition);
                    localCollect(item, mPosition);
                }
            }

            @Override
            public String listenerType() {
                return b.a("");
            }
        });
    }

    private void localCollect(ShowRingModel.ResultBean.DataBean item, int position) {
        if (DatabaseManager.ringCollected(item.getShow_id())) {
            StatRecorder.record(b.a(""), 0);
            DatabaseManager.delete(item);
        } else {
            StatRecorder.record(b.a(""), 1);
            DatabaseManager.saveOrUpdate(item);
        }
        notifyItemChanged(position);
    }

    private void closeLastExpendState() {
        int i = getIndexById(mExpandRingId);
        if (i >= 0) {
            notifyItemChanged(i);
        }
    }

    private int getIndexById(String showRingId) {
        if (TextUtils.isEmpty(showRingId)) {
            return -2;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ShowRingModel.ResultBean.DataBean &&
                    showRingId.equals(((ShowRingModel.ResultBean.DataBean) items.get(i)).getShow_id())) {
                return i;
            }
        }
        return -2;
    }

    private RingtoneSetting.RingInfo getRingStatus(ShowRingModel.ResultBean.DataBean item) {
        String showId = item.getShow_id();
        return new RingtoneSetting.RingInfo(showId,
                showId.equals(PrefUtil.getKeyString(b.a(""), "")),
                showId.equals(PrefUtil.getKeyString(b.a(""), "")),
                showId.equals(PrefUtil.getKeyString(b.a(""), "")),
                showId.equals(PrefUtil.getKeyString(b.a(""), "")));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_NORMAL == viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.cs_item_ring_item, parent, false);
            return new NormalVH(v);
        } else if (TYPE_FOOTER == viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_footer, parent, false);
            return new FooterVH(v);
        } else if (TYPE_NO_MORE == viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_no_more, parent, false);
            return new NoMoreVH(v);
        } else if (TYPE_AD == viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_ring_ad_in_category, parent, false);
            return new AdVH(v);
        } else if (4 == viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.cs_item_show_list_envelop1_tag, parent, false);
            return new RedEnvelopVH(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalVH) {
            final NormalVH vh = (NormalVH) holder;
            final ShowRingModel.ResultBean.DataBean data = (ShowRingModel.ResultBean.DataBean) items.get(position);
            if (data == null) {
                Log.e(TAG, b.a("") + position);
                return;
            }
            highlight(vh.ringName, data.getName(), mSearchText);
            highlight(vh.ringAuthor, data.getAuthor(), mSearchText);
            vh.playCountTv.setText(String.valueOf(data.getPlayCountString()));
            // 铃声时长
            vh.duration.setText(mContext.getString(R.string.ringtone_duration, String
                    .valueOf(data.getDuration())));
            vh.div1.setText(mContext.getString(R.string.ringtone_div));
            vh.div2.setText(mContext.getString(R.string.ringtone_div));
            if (WarehouseFragment.CategoryIdHelper.isRankType(mTypeId)) {
                vh.rank.setVisibility(View.VISIBLE);
                if (position == 0) {
                    vh.rankImg.setVisibility(View.VISIBLE);
                    vh.rankTxt.setVisibility(View.GONE);
                    vh.rankImg.setImageResource(R.drawable.number_1);
                } else if (position == 1) {
                    vh.rankImg.setVisibility(View.VISIBLE);
                    vh.rankTxt.setVisibility(View.GONE);
                    vh.rankImg.setImageResource(R.drawable.number_2);
                } else if (position == 2) {
                    vh.rankImg.setVisibility(View.VISIBLE);
                    vh.rankTxt.setVisibility(View.GONE);
                    vh.rankImg.setImageResource(R.drawable.number_3);
                } else {
                    vh.rankImg.setVisibility(View.GONE);
                    vh.rankTxt.setVisibility(View.VISIBLE);
                    vh.rankTxt.setText(String.valueOf(position + 1));
                }

            } else {
                vh.rank.setVisibility(View.GONE);
                RelativeLayout.LayoutParams paramsLift = (RelativeLayout.LayoutParams) vh.playBtn.getLayoutParams();
                paramsLift.leftMargin = DensityUtil.dp2px(12f);
                vh.playBtn.setLayoutParams(paramsLift);
            }
            if (TextUtils.isEmpty(data.getRing_desc())) {
                vh.desc.setVisibility(View.GONE);
            } else {
                vh.desc.setVisibility(View.VISIBLE);
                vh.desc.setText(data.getRing_desc());

            }
            if (isPlaying(data)) {
                mPosition = position;
                mPlayingId = data.getShow_id();
                vh.playBtn.setImageResource(R.drawable.stop);

                startAnim(vh.anim, View.VISIBLE);
            } else {
                vh.playBtn.setImageResource(R.drawable.play_ring);
                startAnim(vh.anim, View.INVISIBLE);
            }
            RingtoneSetting.RingInfo ringInfo = getRingStatus(data);
            if (ringInfo.isInUse()) {
                vh.usedTv.setVisibility(View.VISIBLE);
            } else {
                vh.usedTv.setVisibility(View.GONE);
            }
            //小尾巴页面不显示播放量
            if (activity != null && b.a("").equals(activity.getClass().getSimpleName())){
                vh.playCountTv.setVisibility(View.GONE);
                vh.playCountImg.setVisibility(View.GONE);
            } else {
                vh.playCountTv.setVisibility(View.VISIBLE);
                vh.playCountImg.setVisibility(View.VISIBLE);
            }

            if (TextUtils.equals(data.getShow_id(), mExpandRingId)) {
                if (ringInfo.isInUse()) {
                    vh.setRingIv.setImageResource(R.drawable.cs_icon_ring_checked);
                    vh.lockedIv.setVisibility(View.GONE);
                    vh.setRingLottie.setVisibility(View.GONE);
                } else {
                    vh.setRingIv.setImageResource(0);
                    vh.setRingLottie.setVisibility(View.VISIBLE);
                    startSetRingAnim(vh.setRingLottie);
                    vh.lockedIv.setVisibility(isInLockedState() ?  View.VISIBLE : View.GONE);
                }
                if (DatabaseManager.ringCollected(data.getShow_id())) {
                    vh.collectIv.setImageResource(R.drawable.cs_icon_like_checked);
                } else {
                    vh.collectIv.setImageResource(R.drawable.cs_icon_like_uncheck);
                }
                vh.bottomLineView.setVisibility(View.GONE);
                StatRecorder.recordRingToneCategory(b.a(""));
                vh.morebtnsCv.setVisibility(View.VISIBLE);
                vh.moreBtn.setVisibility(View.INVISIBLE);

                boolean volumeUp = PrefUtil.getKeyBoolean(b.a(""), false);
                if (volumeUp) {
                    vh.volumeUpIv.setVisibility(View.VISIBLE);
                    StatRecorder.record(b.a(""), 1);
                } else {
                    vh.volumeUpIv.setVisibility(View.INVISIBLE);
                    StatRecorder.record(b.a(""), 1);
                }
                if (EnlargeManager.getInstance().isEnlarged()) {
                    vh.volumeUpIv.setImageResource(R.drawable.cs_icon_recover_volume);
                } else {
                    vh.volumeUpIv.setImageResource(R.drawable.cs_icon_up_volume);
                }

            } else {
                StatRecorder.recordRingToneCore(b.a(""));
                vh.volumeUpIv.setVisibility(View.INVISIBLE);
                vh.morebtnsCv.setVisibility(View.GONE);
                vh.moreBtn.setVisibility(View.VISIBLE);
                vh.bottomLineView.setVisibility(View.VISIBLE);
                stopSetRingAnim(vh.setRingLottie);
            }


            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickPosition = position;
                    mClickItem = ((ShowRingModel.ResultBean.DataBean) items.get(mClickPosition));
                    if (isPlaying(data)) {
                        pausePlay(position);
                    } else {
                        if (!NetworkUtil.isNetworkAvailable()) {
                            Toast.makeText(mContext, b.a(""), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        startPlay(data.getShow_id(), false);
                    }
                }
            });

            vh.setRingIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickPosition = position;
                    mClickItem = ((ShowRingModel.ResultBean.DataBean) items.get(mClickPosition));
                    StatRecorder.record(b.a(""), mClickItem.getShow_id());
                    if (!CallerShowUtils.allPermissionAllow(mContext)) {
                        openRequestPermission(true);
                    } else {
                        setRingWrapper(false);
                    }
                }
            });

            vh.setToneIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatRecorder.record(b.a(""), 1);
                    RingtoneSetting.RingInfo ringInfo = new RingtoneSetting.RingInfo(data.getShow_id(), false, false, false, true);
                    RingtoneSetting.gotoToneSetting(mContext, ringInfo, 10002);
                }
            });

            vh.collectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DatabaseManager.ringCollected(data.getShow_id())) {
                        StatRecorder.record(b.a(""), 0);
                        DatabaseManager.delete(data);
                        vh.collectIv.setImageResource(R.drawable.cs_icon_like_uncheck);
                    } else {
                        StatRecorder.record(b.a(""), 1);
                        DatabaseManager.saveOrUpdate(data);

                        vh.collectIv.setVisibility(View.INVISIBLE);
                        vh.collectLottie.setVisibility(View.VISIBLE);

                        LottieAnimUtils.startLottieAnim(vh.collectLottie, b.a(""), false);

                        vh.collectIv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                vh.collectLottie.e();
                                vh.collectLottie.setVisibility(View.GONE);
                                vh.collectIv.setVisibility(View.VISIBLE);
                                vh.collectIv.setImageResource(R.drawable.cs_icon_like_checked);
                            }
                        }, 1000);
                    }
                    player.collect(data.getShow_id());
                }
            });

            // 音量加大 / 恢复
            vh.volumeUpIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EnlargeManager.getInstance().isEnlarged()) {
                        StatRecorder.record(b.a(""), 1);
                        EnlargeVolumeActivity.start(mContext, data, EnlargeVolumeActivity.MODE_VOLUME_RECOVER);
                    } else {
                        StatRecorder.record(b.a(""), 1);
                        EnlargeVolumeActivity.start(mContext, data, EnlargeVolumeActivity.MODE_VOLUME_UP);
                    }
                }
            });

        } else if (holder instanceof NoMoreVH) {
            NoMoreVH vh = (NoMoreVH) holder;
            if (mCallback != null && mCallback.getCurrPage() == 1) {
                vh.tvNoMoreTitle.setVisibility(View.GONE);
            } else {
                vh.tvNoMoreTitle.setVisibility(View.VISIBLE);
                vh.tvNoMoreTitle.setText(b.a(""));
            }
        } else if (holder instanceof AdVH) {
            AdVH vh = (AdVH) holder;
            AD mInfo = (AD) items.get(position);
            boolean showRank = WarehouseFragment.CategoryIdHelper.isRankType(mTypeId);
            vh.rankTxt.setVisibility(showRank ? View.VISIBLE : View.GONE);
            if (showRank) {
                vh.rankTxt.setText(String.valueOf(position + 1));
            }
            RelativeLayout.LayoutParams paramsLift = (RelativeLayout.LayoutParams) vh.playBtn.getLayoutParams();
            paramsLift.leftMargin = DensityUtil.dp2px(showRank ? 0f : 12f);
            vh.playBtn.setLayoutParams(paramsLift);
            final String iconUrl = mInfo.getImageUrl();
            TLog.d(TAG, b.a("") + iconUrl);
            TLog.d(TAG, b.a("") + mInfo.getType());
            vh.adTitle.setText(mInfo.getDesc());
            String title = mInfo.getTitle();
            if (!TextUtils.isEmpty(title)) {
                vh.adContent.setText(mContext.getString(R.string.ad_in_list, title.trim()));
            }
            AdUtils.setAdPlatformIcon(mInfo, vh.adPlatformId);

            if (mInfo.getType() != 1) {
                Glide.with(mContext)
                        .load(iconUrl)
                        .bitmapTransform(new Transformation[]{new GlideRoundTransform(mContext)})
                        .into(vh.adIcon);
            }
            mAdPresenter.showNativeAd(
                    vh.video_ad_container,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT),
                    mInfo,
                    () -> mAdPresenter.onNativeClicked(vh.video_ad_container, mInfo));

            vh.video_ad_container.setOnClickListener(
                    view -> mAdPresenter.onNativeClicked(vh.video_ad_container, mInfo));

            mAdPresenter.onNativeExposed(vh.video_ad_container, mInfo);
            if (AdsUtils.isTouTiaoAd(mInfo)) {
                mInfo.onExposed(vh.video_ad_container);
            }
        } else if (holder instanceof FooterVH &&
                activity != null && b.a("").equals(activity.getClass().getSimpleName())) {
            ((FooterVH) holder).bind();
        } else if (holder instanceof RedEnvelopVH) {
            RedEnvelopVH vh = (RedEnvelopVH) holder;
            if (WarehouseFragment.CategoryIdHelper.isRankType(mTypeId)) {
                vh.rank.setVisibility(View.VISIBLE);
                if (position == 0) {
                    vh.rankImg.setVisibility(View.VISIBLE);
                    vh.rankTxt.setVisibility(View.GONE);
                    vh.rankImg.setImageResource(R.drawable.number_1);
                } else if (position == 1) {
                    vh.rankImg.setVisibility(View.VISIBLE);
                    vh.rankTxt.setVisibility(View.GONE);
                    vh.rankImg.setImageResource(R.drawable.number_2);
                } else if (position == 2) {
                    vh.rankImg.setVisibility(View.VISIBLE);
                    vh.rankTxt.setVisibility(View.GONE);
                    vh.rankImg.setImageResource(R.drawable.number_3);
                } else {
                    vh.rankImg.setVisibility(View.GONE);
                    vh.rankTxt.setVisibility(View.VISIBLE);
                    vh.rankTxt.setText(String.valueOf(position + 1));
                }

            } else {
                vh.rank.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams paramsLift = (ConstraintLayout.LayoutParams) vh.play_btn.getLayoutParams();
                paramsLift.leftMargin = DensityUtil.dp2px(12f);
                vh.play_btn.setLayoutParams(paramsLift);
            }
            try {
                vh.bind((RedEnvelopBean) items.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pause the current playback
     */
    private void pausePlay(int position) {
        player.pause();
    }

    public MusicCounter getMusicCounter() {
        return musicCounter;
    }

    public void startPlay(boolean needAdjustRank) {
        if (mClickItem != null) {
            musicCounter.increase(mClickItem.getShow_id());
            startPlay(mClickItem.getShow_id(), needAdjustRank);
        }
    }

    /**
     * @param showId          被点击的铃声的showId
     * @param needAdjustRank 为 true 时不再累计播放次数
     */
    private void startPlay(String showId, boolean needAdjustRank) {
        int startIndex = getIndexById(showId);
        if (startIndex < 0) return;
        if (musicCounter.isLocked()) {
            new UnlockLevelDialog(mContext, musicCounter.level(), new UnlockLevelDialog.OnClickUpgradeListener() {
                @Override
                public void onUpgrade() {
                    unlockLevelVideoAd();
                    StatRecorder.record(b.a(""), musicCounter.level());
                }
            }).show();
            return;
        }

        if (!needAdjustRank) {
            musicCounter.increase(showId);
        }

        if (SmashGoldenEggManager.canDialogShowListenRing() &&
                com.daltedex.dialer.commercial.adbase.util.AdUtils.isAdOpen()) {
            new CheckLotteryEffectiveManager(new ICheckLotteryEffectiveListener() {
                @Override
                public void onCheck(boolean isEffective) {
                    if (isEffective) {
                        showSmashGoldenEggDialog();
                    }
                }

                @Override
                public void onActive(boolean isActive) {
                }
            }).checkLotteryEffective();
        }

        List<Music> playList = new ArrayList<>();
        for (int i = startIndex; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof ShowRingModel.ResultBean.DataBean) {
                playList.add(new Music((ShowRingModel.ResultBean.DataBean) item));
            }
        }
        final ShowRingModel.ResultBean.DataBean clickItem = (ShowRingModel.ResultBean.DataBean) items.get(startIndex);
        StatRecorder.record(b.a(""), clickItem.getShow_id());
        player.addToQueue(playList, true);
        player.play(playList.get(0));
        TaskHandler.setTaskStateDailyListenRing(clickItem.getShow_id());
    }

    private void showSmashGoldenEggDialog() {
        new SmashGoldenEggDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == null) {
                    LotteryChanceManager.getInst().addLotteryChance();
                    showAddChanceDialogAfterRequest(4);
                } else {
                    switch (v.getId()) {
                        case R.id.btn_smash:
                            Map<String, Object> maps = new HashMap<>();
                            maps.put(b.a(""), 6004);
                            maps.put(b.a(""), b.a(""));
                            LotteryStatRecorder.recordEvent(b.a(""), maps);
                            break;
                        case R.id.tv_give_up:
                            Map<String, Object> maps2 = new HashMap<>();
                            maps2.put(b.a(""), 6004);
                            maps2.put(b.a(""), b.a(""));
                            LotteryStatRecorder.recordEvent(b.a(""), maps2);
                            break;
                    }
                }
            }
        }).show();
        Map<String, Object> maps = new HashMap<>();
        maps.put(b.a(""), 6004);
        maps.put(b.a(""), b.a(""));
        LotteryStatRecorder.recordEvent(b.a(""), maps);
    }

    private boolean isPlaying(ShowRingModel.ResultBean.DataBean clickItem) {
        return clickItem.isPlay() || (player != null && player.isPlaying(new Music(clickItem)));
    }

    private void openRequestPermission(boolean isSetRing) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cs_dialog_request_permission_with_ad, null);

        TextView requestPermissionITV = (TextView) view.findViewById(R.id.close_itv);
        requestPermissionITV.setText(b.a(""));
        requestPermissionITV.setTypeface(TouchPalTypeface.ICON1_V6);
        final CustomDialog requestPermissionDialog = new CustomDialog(mContext, mContext.getResources().getDimension(R.dimen.dialog_width), view, R.style.BottomDialog);
        requestPermissionDialog.setCanceledOnTouchOutside(false);
        requestPermissionDialog.show();
        view.findViewById(R.id.launch_request_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccessibilityPermissionProcessHaiLaiDianActivity.startForResult(mContext, isSetRing ? 10000 : 9999);
                mClickItem = ((ShowRingModel.ResultBean.DataBean) items.get(mClickPosition));
                if (requestPermissionDialog.isShowing()) {
                    requestPermissionDialog.dismiss();
                }
                StatRecorder.recordRingToneCategory(b.a(""));
            }
        });

        requestPermissionITV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestPermissionDialog.isShowing()) {
                    requestPermissionDialog.dismiss();
                }
                StatRecorder.recordRingToneCategory(b.a(""));
            }
        });
        StatRecorder.recordRingToneCategory(b.a(""));
    }


    private void setPlayState(int position, boolean isPlay) {
        if (isPlay) {
            int i = getIndexById(mPlayingId);
            if (i >= 0 && i != position) {
                ((ShowRingModel.ResultBean.DataBean) items.get(i)).setPlay(false);
                notifyItemChanged(i);
            }
        }
        ShowRingModel.ResultBean.DataBean clickItem = ((ShowRingModel.ResultBean.DataBean) items.get(position));
        clickItem.setPlay(isPlay);
        notifyItemChanged(position);
        mPosition = position;
        mPlayClickItem = clickItem;
    }

    /**
     * Parse suffixName
     */
    private String parseSuffix(String ringUrl) {
        Matcher matcher = pattern.matcher(ringUrl);
        String[] split = ringUrl.split(b.a(""));
        String name = split[split.length - 1];
        if (matcher.find()) {
            return name.split(b.a(""))[0].split(b.a(""))[1];
        }
        return b.a("") + name.split(b.a(""))[1];
    }

    private boolean isInLockedState() {
        return (PrefUtil.getKeyInt(b.a(""), 0) % 2) == 1;
    }

    public void setRingWrapper(boolean isJustPlayAd) {
        AloneRingTonePermission aloneRingTonePermission = AloneRingTonePermission.getInstance(mContext);
        if (aloneRingTonePermission.isRingTone()) {
            sStartForPermission = true;
            aloneRingTonePermission.callRingtonePermission();
        } else {
            if (mClickItem == null) {
                return;
            }
            if (isJustPlayAd) {
                StatRecorder.recordRingToneCategory(b.a(""));
                setRingWrapperStep2(new RingtoneSetting.RingInfo(mClickItem.getShow_id(), true, false, false, false));
                return;
            }
            if (isInLockedState()) {
                if (PrefUtil.getKeyBoolean(b.a(""), true)) {
                    StatRecorder.record(b.a(""), 1);
                    new UnlockAdDialog(mContext, mContext.getString(R.string.watch_video_to_unlock), mContext.getString(R.string.unlock_now),new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PrefUtil.setKey(b.a(""), false);
                            goVideoAd();
                            StatRecorder.record(b.a(""), 1);
                        }
                    }).show();
                } else {
                    PrefUtil.setKey(b.a(""), false);
                    goVideoAd();
                    StatRecorder.record(b.a(""), 1);
                }
            } else {
                new RingtoneSetting(mContext, getRingStatus(mClickItem), new RingtoneSetting.OnChoiceAction() {
                    @Override
                    public void onSelect(RingtoneSetting.RingInfo ringInfo) {
                        setRingWrapperStep2(ringInfo);
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        StatRecorder.record(b.a(""), 1);
                    }
                }, null).show();
            }
        }
    }

    public void setRingWrapperStep2(RingtoneSetting.RingInfo ringInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, b.a("")) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mContext, b.a("")) != PackageManager.PERMISSION_GRANTED){
                try {
                    activity.requestPermissions(PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                doSetRing(ringInfo);
            }

        } else {
            doSetRing(ringInfo);
        }
    }

    public void doSetRing(RingtoneSetting.RingInfo ringInfo) {
        if (mClickItem == null) {
            a_2.a(new IllegalArgumentException(b.a("")));
        } else {
            setRing(mClickItem, ringInfo);
            notifyDataSetChanged();
        }
    }

    private void goVideoAd() {
        if(activity == null){
            return;
        }

        mVideoAdAdapter = new VideoAdAdapter(activity, new VideoEventsCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                setRingWrapper(true);
            }
        }, AdsConstant.checkVideoChange(ADConstant.TU_UNLOCK_SET_RINGTONE));
        mVideoAdAdapter.requestAd(new AdRequestListener() {
            @Override
            public void onAdRequestDone() {
                mVideoAdAdapter.show();
            }

            @Override
            public void onRequestError() {
            }
        });
    }

    private void unlockLevelVideoAd() {
        if(activity == null){
            return;
        }

        final VideoAdAdapter videoAdAdapter = new VideoAdAdapter(activity, new VideoEventsCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                Toast.makeText(mContext, R.string.level_unlock_success, Toast.LENGTH_SHORT).show();
                startPlay(true);
                StatRecorder.record(b.a(""), getMusicCounter().level());
            }

            @Override
            public void onFailure() {
                super.onFailure();
                StatRecorder.record(b.a(""), getMusicCounter().level());
            }
        }, AdsConstant.checkVideoChange(ADConstant.TU_CLICK_UNLOCK_LEVEL));
        videoAdAdapter.requestAd(new AdRequestListener() {
            @Override
            public void onAdRequestDone() {
                videoAdAdapter.show();
            }

            @Override
            public void onRequestError() {

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && !mHasMoreData) {
            return TYPE_NO_MORE;
        } else if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            Object object = items.get(position);
            if (object instanceof ShowRingModel.ResultBean.DataBean) {
                return TYPE_NORMAL;
            } else if (object instanceof RedEnvelopBean) {
                return 4;
            } else if (object instanceof AD) {
                return TYPE_AD;
            }
        }
        return TYPE_NORMAL;
    }

    public static class NormalVH extends RecyclerView.ViewHolder {
        LottieAnimationView playBtn;
        TextView ringName;
        TextView ringAuthor;
        LottieAnimationView anim;
        TextView playCountTv;
        ImageView playCountImg;
        TextView uploadName;
        TextView duration;
        TextView desc;
        TextView div1;
        TextView div2;
        ViewGroup rank;
        ImageView rankImg;
        TextView rankTxt;
        ImageView moreBtn;
        ConstraintLayout morebtnsCv;
        ImageView setRingIv;
        TextView setRingTv;
        TextView collectTv;
        ImageView collectIv;
        View bottomLineView;
        TextView usedTv;
        TextView setToneTv;
        ImageView setToneIv;
        LottieAnimationView setRingLottie;
        LottieAnimationView collectLottie;
        ImageView lockedIv;
        ImageView volumeUpIv;

        NormalVH(View itemView) {
            super(itemView);

            playBtn = (LottieAnimationView) itemView.findViewById(R.id.play_btn);
            ringName = (TextView) itemView.findViewById(R.id.ring_name);
            ringAuthor = (TextView) itemView.findViewById(R.id.ring_aut);
            anim = (LottieAnimationView) itemView.findViewById(R.id.play_anim);
            playCountTv = itemView.findViewById(R.id.play_count);
            playCountImg = itemView.findViewById(R.id.play_count_icon);
            uploadName = itemView.findViewById(R.id.upload_name);
            duration = itemView.findViewById(R.id.ring_duration);
            desc = itemView.findViewById(R.id.ring_desc);
            div1 = itemView.findViewById(R.id.div1);
            div2 = itemView.findViewById(R.id.div2);

            rank = itemView.findViewById(R.id.rank);
            rankImg = itemView.findViewById(R.id.rank_img);
            rankTxt = itemView.findViewById(R.id.rank_txt);

            moreBtn = itemView.findViewById(R.id.iv_more);
            morebtnsCv = itemView.findViewById(R.id.cv_btns);
            setRingIv = itemView.findViewById(R.id.iv_set_ring);
            setRingTv = itemView.findViewById(R.id.tv_set_ring);
            collectTv = itemView.findViewById(R.id.tv_collect);
            collectIv = itemView.findViewById(R.id.iv_collect);
            bottomLineView = itemView.findViewById(R.id.view_bottom_line);
            usedTv = itemView.findViewById(R.id.tv_uesd);
            setToneTv = itemView.findViewById(R.id.tv_set_tone);
            setToneIv = itemView.findViewById(R.id.iv_set_tone);
            setRingLottie = itemView.findViewById(R.id.lottie_set_ring);
            collectLottie = itemView.findViewById(R.id.lottie_collect);
            lockedIv = itemView.findViewById(R.id.iv_ring_locked);
            volumeUpIv = itemView.findViewById(R.id.iv_volume_up);
        }
    }

    public void startAnim(LottieAnimationView anim, int visibility) {
        if (visibility == View.VISIBLE) {
            anim.setVisibility(visibility);
            LottieAnimUtils.startLottieAnim(anim, PLAY_LOTTIE_ANIM_FILE_PATH, false);
            anim.b(true);
        } else {
            anim.setVisibility(View.GONE);
        }
    }

    public void stopAnim(LottieAnimationView anim, LottieAnimationView playBtn, boolean isNotStop) {
        if (isNotStop) {
            anim.setVisibility(View.VISIBLE);
            LottieAnimUtils.startLottieAnim(anim, STOP_LOTTIE_ANIM_FILE_PATH, false);
            startTime = System.currentTimeMillis();
            anim.b(true);
        } else {
            startTime = 0;
            long duration = anim.getDuration();
            Log.i(b.a(""), b.a("") + duration);
            anim.setImageResource(R.drawable.stop);
            startAnim(playBtn, View.VISIBLE);
        }
    }

    private void startSetRingAnim(LottieAnimationView setRingLottie) {
        LottieAnimUtils.startLottieAnim(setRingLottie, b.a(""), true);
    }

    private void stopSetRingAnim(LottieAnimationView setRingLottie) {
        setRingLottie.e();
    }

    public static class AdVH extends RecyclerView.ViewHolder {
        ImageView playBtn;
        ImageView adIcon;
        TextView adTitle;
        TextView adContent;
        TextView rankTxt;
        ImageView adPlatformId;
        ViewGroup video_ad_container;

        public AdVH(View itemView) {
            super(itemView);
            playBtn = itemView.findViewById(R.id.play_btn);
            adIcon = itemView.findViewById(com.daltedex.lottery.R.id.ad_icon);
            adTitle = itemView.findViewById(R.id.ad_name);
            adContent = itemView.findViewById(com.daltedex.lottery.R.id.ad_content);
            rankTxt = itemView.findViewById(R.id.rank_txt);
            adPlatformId = itemView.findViewById(R.id.iv_ad_platform);
            video_ad_container = itemView.findViewById(R.id.video_ad_container);
        }
    }

    private int position(int nearIndex) {
        if (nearIndex == 0) {
            return 6;
        } else {
            return position(nearIndex - 1) + ((nearIndex > 0 && nearIndex % 3 == 0) ? 9 : 7);
        }
    }

    public void update(final List<ShowRingModel.ResultBean.DataBean> data, List<AD> adDatas, CommercialAdPresenter adPresenter) {
        items.clear();
        items.addAll(data);

        mAdPresenter = adPresenter;
        //在指定位置插入广告
        if (adDatas != null && adDatas.size() > 0) {
            for (int i = 0; i < adDatas.size(); i++) {
                int pos = position(i);
                AD ad = adDatas.get(i);
                if (pos < items.size() && ad.getType() != 1) {
                    Log.d(TAG, b.a("") + pos);
                    items.add(pos, adDatas.get(i));
                }
            }
        }

        if (com.daltedex.dialer.commercial.adbase.util.AdUtils.isAdOpen()
                && Controller.canShow(b.a(""))) {
            new CheckLotteryEffectiveManager(new ICheckLotteryEffectiveListener() {
                @Override
                public void onCheck(boolean isEffective) {
                    if (isEffective) {
                        if (data != null && data.size() > 0) {
                            int num = 0;
                            for (int i = 0; i < data.size(); i++) {
                                if (i % 5 == 2) {
                                    items.add(i + num, new RedEnvelopBean(num % 2));
                                    num++;
                                }
                            }
                        }
                        notifyDataSetChanged();
                    }

                }

                @Override
                public void onActive(boolean isActive) {

                }
            }).checkLotteryEffective();
        }
        notifyDataSetChanged();
    }

    public void setCallback(ShowListCallback callback) {
        mCallback = callback;
    }

    private void saveRingStatus(ShowRingModel.ResultBean.DataBean data, RingtoneSetting.RingInfo ringInfo) {
        String showId = data.getShow_id();
        if (ringInfo.isCallStatus()) {
            PrefUtil.setKey(b.a(""), showId);
        }
        if (ringInfo.isSmsStatus()) {
            PrefUtil.setKey(b.a(""), showId);
        }
        if (ringInfo.isAlarmStatus()) {
            PrefUtil.setKey(b.a(""), showId);
        }
        if (ringInfo.isToneStatus()) {
            PrefUtil.setKey(b.a(""), showId);
        }
        if (ringInfo.isInUse()) {
            TaskHandler.setTaskSetRing();
        }
    }

    private void setRing(final ShowRingModel.ResultBean.DataBean item, final RingtoneSetting.RingInfo ringInfo) {
        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(mContext, b.a(""), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            downRing(item, ringInfo);
            RingRewardUtil.addCount();
            saveRingStatus(item, ringInfo);
            if (!ringInfo.isToneStatus()) {
                displayDoneHintDialog();
                StatRecorder.recordRingToneCategory(b.a(""));
            }
            DatabaseManager.saveOrUpdate(mClickItem);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            TLog.i(b.a(""), b.a("") + e.toString());
        }
    }

    public void displayDoneHintDialog() {
        CallerShowSetDoneAdDialog callerShowSetDoneAdDialog = CallerShowSetDoneAdDialog.newInstance(b.a(""));
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                .add(callerShowSetDoneAdDialog, b.a(""))
                .commitAllowingStateLoss();
    }

    private void setSystemRing(String filePath, String fileName, RingtoneSetting.RingInfo
            ringInfo) {
        com.iflytek.lib.localringset.b.b listener = new com.iflytek.lib.localringset.b.b() {
            @Override
            public void onRingtoneSetSuccess(int category, String path, String name) {
                Log.d(b.a(""), b.a("") + category + " " + name);
            }

            @Override
            public void onRingtoneSetFailed(int category, String path, String name) {
                Log.d(b.a(""), b.a("") + category + " " + name);
            }

            @Override
            public void onSettingsPermissionDenied(int category, String path, String name) {
                Log.d(b.a(""), b.a("") + category + " " + name);
            }
        };
        if (ringInfo.isCallStatus()) {
            SetRingtoneUtil.setRingtone(mContext, filePath, fileName, null);
            StatRecorder.record(b.a(""), b.a(""));
        }
        if (ringInfo.isSmsStatus()) {
            RingtoneSetting.setSms(mContext, filePath, fileName, listener);
            StatRecorder.record(b.a(""), b.a(""));
        }
        if (ringInfo.isAlarmStatus()) {
            RingtoneSetting.setAlarm(mContext, filePath, fileName, listener);
            StatRecorder.record(b.a(""), b.a(""));
        }

        if (ringInfo.isToneStatus()) {
            RingtoneSetting.gotoToneSetting(mContext, ringInfo, SingleChannelPage.REQUEST_CODE_SET_CALL_TONE);
        }
    }

    private void downRing(ShowRingModel.ResultBean.DataBean showItem, RingtoneSetting.RingInfo ringInfo) {
        Observable.unsafeCreate(new Observable.OnSubscribe<Float>() {
            @Override
            public void call(final Subscriber<? super Float> subscriber) {
                String url = showItem.getUrl();
                final String path = getDirPath();
                final String fileName = getRingFileName(showItem);

                FileUtils.downloadFileSync(url, path, fileName, new FileUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        Log.i(TAG, b.a("") + fileName + "  " + (ringInfo == null ? "" : ringInfo.toString()));
                        if (EnlargeManager.getInstance().isEnlarged()) {
                            // 如果音量加大了，音量转换完成后再设置铃声
                            handleRingVolumeUp(showItem, ringInfo);
                        } else {
                            String ringFileName = showItem.getName() + parseSuffix(showItem.getUrl());
                            String ringFilePath = path + b.a("") + fileName;
                            setSystemRing(ringFilePath, ringFileName, ringInfo);
                        }
                    }

                    @Override
                    public void onDownloadFailed() {
                        Log.w(TAG, b.a("") + fileName);
                        if (subscriber != null && !subscriber.isUnsubscribed()) {
                            subscriber.onError(new NetworkErrorException(5001, b.a("")));
                        }
                    }

                    @Override
                    public void onDownloading(float progress) {

                    }
                });
            }
        }).subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Float>() {

                    @Override
                    public void onCompleted() {
                        TLog.i(b.a(""), b.a(""));
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.i(b.a(""), b.a("") + e.toString());
                    }

                    @Override
                    public void onNext(Float progress) {

                    }
                });
    }

    private void handleRingVolumeUp(ShowRingModel.ResultBean.DataBean showItem, RingtoneSetting.RingInfo ringInfo) {
        VolumeManager volumeManager = new VolumeManager(new OnVolumeListener() {
            @Override
            public void finish(String dirPath, String name) {
                TLog.d(TAG, b.a(""));
                setSystemRing(dirPath, name, ringInfo);
            }

            @Override
            public void onError(String msg) {
            }
        });
        volumeManager.volumeUp(getDownloadRingPath(showItem), getDirPath(), showItem.getName());
    }

    /**
     * 下载的铃声的地址
     */
    private String getDownloadRingPath(ShowRingModel.ResultBean.DataBean showItem) {
        return getDirPath() + b.a("") + getRingFileName(showItem);
    }

    // The show id prefixes the name so that rings sharing a name get separate files.
    private String getRingFileName(ShowRingModel.ResultBean.DataBean showItem) {
        return showItem.getShow_id() + "_" + showItem.getName() + parseSuffix(showItem.getUrl());
    }

    public void setNoMoreData(boolean hasMoreData) {
        if (mHasMoreData != hasMoreData) {
            mHasMoreData = hasMoreData;
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mPosition = -1;
        mClickPosition = -1;
        mPlayingId = "";
        mExpandRingId = "";
    }

    public void setSearchText(String searchText) {
        mSearchText = searchText;
    }

    private void stopPlay() {
        if (mPlayClickItem != null) {
            mPlayClickItem.setPlay(false);
        }
        if (mPosition >= 0) {
            notifyItemChanged(mPosition);
        }
    }

    public void onResume() {
        isStopped = false;
        notifyDataSetChanged();
    }

    public void onPause() {
        isStopped = true;
        stopPlay();
    }

    private File getDirFile() {
        File file = ExternalStorage.getDirectory(b.a(""));
        if (file == null) {
            file = FileUtils.getDirectory(b.a(""));
        }
        return file;
    }

    private String getDirPath() {
        return getDirFile().getAbsolutePath();
    }

    private File getFile(String filePath) {
        return new File(getDirFile(), filePath);
    }

    private static void highlight(TextView textView, String text, String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            textView.setText(text);
            return;
        }
        int begin = indexOfIgnoreCase(text, keyWord);
        if (begin > -1) {
            int end = begin + keyWord.length();
            SpannableString spString = new SpannableString(text);
            try {
                spString.setSpan(SPAN_STYLE, begin, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (IndexOutOfBoundsException e) {
                a_2.a(new IndexOutOfBoundsException(
                        String.format(
                                b.a(""),
                                begin,
                                end,
                                text.length(),
                                text,
                                keyWord)
                ));
                e.printStackTrace();
            }
            textView.setText(spString);
        } else {
            textView.setText(text);
        }
    }

    private static int indexOfIgnoreCase(String text, String keyWord) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyWord)) {
            return -1;
        }
        int len = text.length();
        int kLen = keyWord.length();
        if (len < kLen) {
            return -1;
        }
        for (int begin = 0; begin < len; begin++) {
            int wInner = begin;
            int kInner = 0;
            while (wInner < len && kInner < kLen) {

                char k = keyWord.charAt(kInner);
                char w = text.charAt(wInner);

                if (!isSame(k, w)) {
                    break;
                }

                wInner++;
                kInner++;
            }

            if (kInner == kLen) {
                return begin;
            }
        }

        return -1;
    }

    private void showRedEnvelopDialog(int click) {
        final int type;
        if (click == 1) {
            type = 6003;
        } else if (click == 2) {
            type = 6003;
        } else if (click == 3) {
            type = 6005;
        } else {
            type = -1;
        }

        new RedEnvelopeDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LotteryChanceManager.getInst().addLotteryChance();
                //弹出另一个窗口
                showAddChanceDialogAfterRequest(click);
            }
        }, click).show();
        Map<String, Object> map = new HashMap<>();
        map.put(b.a(""), type);
        map.put(b.a(""), b.a(""));
        LotteryStatRecorder.recordEvent(b.a(""), map);
    }

    private void showAddChanceDialogAfterRequest(int click) {
        final int type;
        if (click == 4) {
            type = 6004;
        } else if (click == 3) {
            type = 6005;
        } else if (click == 1 || click == 2) {
            type = 6003;
        } else {
            type = -1;
        }

        new NaughtyDuckNewDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LotteryActivity.start(type, activity);
                Map<String, Object> map = new HashMap<>();
                map.put(b.a(""), type);
                LotteryStatRecorder.recordEvent(b.a(""), map);
            }
        }, type).show();
        Map<String, Object> map = new HashMap<>();
        map.put(b.a(""), type);
        LotteryStatRecorder.recordEvent(b.a(""), map);
    }

    private static boolean isSame(char k, char c) {
        if (k == c) {
            return true;
        }

        if (('a' <= k && k <= 'z' || 'A' <= k && k <= 'Z')
                && (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z'))) {

            int diff = k - c;

            if (diff == 32 || diff == -32) {
                return true;
            }

        }
        return false;
    }

    public static class FooterVH extends RecyclerView.ViewHolder {
        ProgressBar bar;
        TextView text;

        FooterVH(View itemView) {
            super(itemView);
            bar = itemView.findViewById(R.id.holder_load_more_nearby_progress);
            text = itemView.findViewById(R.id.holder_load_more_nearby_hint);
        }

        public void bind() {
            bar.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
        }
    }

    public static class NoMoreVH extends RecyclerView.ViewHolder {
        TextView tvNoMoreTitle;

        NoMoreVH(View itemView) {
            super(itemView);
            tvNoMoreTitle = itemView.findViewById(R.id.cs_tv_no_more_title);
        }

    }

    public class RedEnvelopVH extends RecyclerView.ViewHolder {
        public String titleArray[] = EzalterUtil.getFlag_prize_p40Param() ? new String[]{
                b.a(""),
                b.a("")} : new String[]{
                b.a(""),
                b.a("")};
        public String subTitleArray[] = EzalterUtil.getFlag_prize_p40Param() ? new String[]{
                b.a(""),
                b.a("")} : new String[]{
                b.a(""),
                b.a("")};

        public ViewGroup rank;
        public ImageView rankImg;
        public TextView rankTxt;
        public ImageView play_btn;
        public int[] redPackageRes = new int[]{R.drawable.icon_red_envelop2,
                com.daltedex.lottery.R.drawable.icon_red_envelop2_02,
                com.daltedex.lottery.R.drawable.icon_red_envelop2_03,
                com.daltedex.lottery.R.drawable.icon_red_envelop2_04};

        public RedEnvelopVH(View itemView) {
            super(itemView);
            rank = (ViewGroup) itemView.findViewById(R.id.rank);
            rankImg = (ImageView) itemView.findViewById(R.id.rank_img);
            rankTxt = (TextView) itemView.findViewById(R.id.rank_txt);
            play_btn = (ImageView) itemView.findViewById(R.id.play_btn);

        }

        public void bind(RedEnvelopBean item) {
            StatRecorder.record(b.a(""),
                    b.a(""), 1);

            //动态设置标题
            double random = Math.random();
            double d = 0.0 + random * (2);
            int tmp = (int) d;
            ((TextView) itemView.findViewById(R.id.tv_subtitle)).setText(subTitleArray[tmp]);
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(titleArray[tmp]);

            //图标
            ImageView image = (ImageView) itemView.findViewById(R.id.img_redpackage);
            d = 0.0 + Math.random() * (4);
            tmp = (int) d;
            image.setImageResource(redPackageRes[tmp]);

            //动态设置click
            itemView.setOnClickListener(v -> {
                        if (item == null) return;
                        showRedEnvelopDialog(item.type == 0 ? 1 : 2);
                    }
            );
        }

    }

}
