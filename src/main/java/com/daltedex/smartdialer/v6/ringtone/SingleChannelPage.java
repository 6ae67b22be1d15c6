package com.daltedex.smartdialer.v6.ringtone;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.AnimationUtil;
import com.daltedex.dialer.commercial.adbase.util.AdUtils;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.dialer.commercial.vip.VIP;
import com.daltedex.lottery.listener.ICheckLotteryEffectiveListener;
import com.daltedex.lottery.manager.CheckLotteryEffectiveManager;
import com.daltedex.lottery.model.TaskHandler;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.dialer.base.attached.TPBaseFragmentActivity;
import com.daltedex.module_callershow.util.CollectionUtils;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.ChannelCodeUtils;
import com.daltedex.smartdialer.utils.StatusBarUtils;
import com.daltedex.smartdialer.v6.ringtone.ad.ADConstant;
import com.daltedex.smartdialer.v6.ringtone.bean.ShowRingModel;
import com.daltedex.smartdialer.v6.ringtone.helper.LotteryLottieIconHelper;
import com.daltedex.smartdialer.v6.ringtone.litePlayer.LiteMusicService;
import com.daltedex.module_callershow.home.AudioPlayerManager;
import com.daltedex.lottery.ad.videoad.AdRequestListener;
import com.daltedex.lottery.ad.videoad.VideoAdAdapter;
import com.daltedex.lottery.ad.videoad.VideoEventsCallback;
import com.daltedex.smartdialer.v6.ringtone.widget.LotteryRedPacketDialog;
import com.daltedex.smartdialer.websearch.WebSearchLocalAssistant;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SingleChannelPage extends TPBaseFragmentActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private WarehouseFragment.Category category;
    private RingListFragment.CategorySource categorySource = RingListFragment.CategorySource.XunFei;
    private GifImageView mGif;
    private boolean isLoadingData;
    private boolean mHasMoreData = true;
    private int mCurrPage = 1;
    private List<ShowRingModel.ResultBean.DataBean> items = new ArrayList<>();
    public static final int REQUEST_CODE_VIDEO_AD_IN_CATEGORY = 2000;
    public static final int REQUEST_CODE_VIDEO_AD_IN_CATEGORY_ON_BACK = 2001;
    public static final int REQUEST_CODE_SET_CALL_TONE = 2002;
    public static final int REQUEST_CODE_CLICK_UNLOCK_LEVEL = 2003;

    private RecyclerView mShowList;
    private SingleCategoryAdapter mAdapter;
    private ViewGroup noDataListView;
    private VideoAdAdapter mVideoAdAdapter;

    private AudioPlayerManager audioPlayerManager = new AudioPlayerManager();
    private LiteMusicService.Player player;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, b.a(""));
            player = (LiteMusicService.Player) service;
            mAdapter.notifyPlayerConnectSuccess(player);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, b.a(""));
        }

        @Override
        public void onBindingDied(ComponentName name) {
            Log.d(TAG, b.a(""));
        }
    };
    private String mPlayingUrl;
    private int mPlayingCatId = -1;
    private CommercialAdPresenter mAdPresenter;
    private List<AD> ads = new ArrayList<>();
    private ViewGroup loadingListView;
    private boolean isScrolling = false;

    private PageTimeUtil pageTimeUtil = new PageTimeUtil(getClass());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_single_category);
        StatusBarUtils.Companion.getInstance().setStatusByBarBgColor(2, this);
        category = getIntent().getParcelableExtra(b.a(""));
        if (category == null) {
            finish();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(b.a(""), category.categoryId);
        map.put(b.a(""), category.title);
        StatRecorder.recordEvent(b.a(""), b.a(""), map);

        TextView titleTv = findViewById(com.compat.R.id.title);
        titleTv.setText(category.title);
        findViewById(R.id.back).setOnClickListener(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new SingleCategoryAdapter(this, this, category.categoryId);

        mShowList = findViewById(R.id.ring_list);
        mShowList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isScrolling) {
                        isScrolling = false;
                        LotteryLottieIconHelper.setDialogState(true);
                        //滚动停止后尝试弹出红包弹窗
                        showRewPacketDialog();
                    }
                } else {
                    if (!isScrolling) {
                        isScrolling = true;
                        LotteryLottieIconHelper.setDialogState(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (!mHasMoreData || isLoadingData)
                        return;

                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        loadMore();
                    }
                }
            }
        });
        mShowList.getItemAnimator().setChangeDuration(300);
        mShowList.getItemAnimator().setMoveDuration(300);
        mShowList.setLayoutManager(layoutManager);
        mShowList.setAdapter(mAdapter);

        loadingListView = findViewById(com.daltedex.lottery.R.id.loading);
        loadingListView.setVisibility(View.VISIBLE);
        mGif = (GifImageView) findViewById(com.daltedex.lottery.R.id.frag_loading_gif);
        AnimationUtil.showLoading(mGif);

        noDataListView = findViewById(R.id.no_data);
        TextView reLoad = findViewById(com.daltedex.lottery.R.id.reload);
        reLoad.setOnClickListener(this);
        findViewById(R.id.network_config).setOnClickListener(this);
        loadData(mCurrPage, category.categoryId);

        initMusicPlayer();
        StatRecorder.record(b.a(""), b.a(""), category.categoryId);
    }

    private void initMusicPlayer() {
        startService(new Intent(this, LiteMusicService.class));
        Intent serviceIntent = new Intent().setClass(this, LiteMusicService.class);
        bindService(serviceIntent, serviceConnection, 0);
    }

    public void loadData(final int currPage, final int categoryId) {
        isLoadingData = true;

        Subscription subscription = NetHandler.createService(CallerService.class)
                .getShowRingList(WebSearchLocalAssistant.getAuthToken(), categorySource.toString(), currPage, categoryId, httpParams(this))
                .subscribeOn(BackgroundExecutor.postui())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new Action1<ShowRingModel>() {
                    @Override
                    public void call(final ShowRingModel model) {
                        isLoadingData = false;

                        noDataListView.setVisibility(View.GONE);
                        mShowList.setVisibility(View.VISIBLE);

                        mHasMoreData = model.getResult().isHas_next();
                        mAdapter.setNoMoreData(mHasMoreData);
                        final List<ShowRingModel.ResultBean.DataBean> data = model.getResult().getData();
                        if (currPage == 1 && (data == null || data.size() == 0)) {
                            Log.w(TAG, b.a(""));
                            noDataListView.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            Map<String, Object> values = new HashMap<>();
                            values.put(b.a(""), categoryId);
                            values.put(b.a(""), data == null ? 0 : data.size());
                            StatRecorder.record(b.a(""), values);

                            if (data != null) {
                                items.addAll(data);
                            }
                            if (VIP.sIsVip) {
                                loadingListView.setVisibility(View.GONE);
                                SingleChannelPage.this.mAdapter.update(items, ads, mAdPresenter);
                            } else if (AdUtils.isAdOpen()) {
                                mAdPresenter = new CommercialAdPresenter(SingleChannelPage.this, ADConstant.TU_AD_INSERTED_INTO_RING_LIST, new CommercialAdPresenter.IAdPresenterListener() {
                                    @Override
                                    public void onAdResult(List<AD> list) {
                                        if (isFinishing())
                                            return;
                                        loadingListView.setVisibility(View.GONE);
                                        if (CollectionUtils.isEmpty(list)) {
                                            TLog.i(TAG, b.a(""));
                                            SingleChannelPage.this.mAdapter.update(items, ads, mAdPresenter);
                                        } else {
                                            TLog.d(TAG, b.a("") + list.size());
                                            ads.addAll(list);
                                            SingleChannelPage.this.mAdapter.update(items, ads, mAdPresenter);
                                        }
                                    }
                                }, 3);
                                mAdPresenter.setConcurrentRequest();
                                mAdPresenter.fetchIfNeeded();
                            } else {
                                loadingListView.setVisibility(View.GONE);
                                SingleChannelPage.this.mAdapter.update(items, ads, mAdPresenter);
                            }
                        }
                        SingleChannelPage.this.mAdapter.setNoMoreData(mHasMoreData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        isLoadingData = false;

                        TLog.printStackTrace(throwable);
                        SingleChannelPage.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (currPage == 1) {
                                    mShowList.setVisibility(View.GONE);
                                    loadingListView.setVisibility(View.GONE);
                                    noDataListView.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        Log.e(TAG, b.a("") + throwable.toString());

                        Map<String, Object> values = new HashMap<>();
                        values.put(b.a(""), categoryId);
                        values.put(b.a(""), throwable.getMessage());
                        StatRecorder.record(b.a(""), values);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    private void loadMore() {
        if (mCurrPage > 1) {
            StatRecorder.record(b.a(""),
                    b.a(""), b.a(""));
        }
        mCurrPage++;
        loadData(mCurrPage, category.categoryId);
    }

    private HashMap<String, String> httpParams(Context context) {
        HashMap<String, String> params = new HashMap<>();
        if (ActivityCompat.checkSelfPermission(this,
                b.a("")) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{b.a("")},
                    100);
        }
        params.put(b.a(""), ChannelCodeUtils.getChannelCode(context));
        return params;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || (ContextCompat.checkSelfPermission(this,
                b.a("")) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                b.a("")) == PackageManager.PERMISSION_GRANTED))) {
            mAdapter.setRingWrapper(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, b.a("") + requestCode + b.a("") + resultCode);
        if (requestCode == 10000) {
            if (resultCode == Activity.RESULT_OK) {
                StatRecorder.record(b.a(""), 1);
                TaskHandler.setTaskSetPermissionFirst();
                mAdapter.setRingWrapper(true);
            } else {
                StatRecorder.record(b.a(""), 0);
            }
        } else if (requestCode == 9999) {
            if (resultCode == Activity.RESULT_OK) {
                StatRecorder.record(b.a(""), 1);
                TaskHandler.setTaskSetPermissionFirst();
                mAdapter.startPlay(true);
            } else {
                StatRecorder.record(b.a(""), 0);
            }
        } else if (requestCode == REQUEST_CODE_VIDEO_AD_IN_CATEGORY) {
            if (resultCode == Activity.RESULT_OK) {
                mAdapter.setRingWrapper(true);
            }
        } else if (requestCode == REQUEST_CODE_VIDEO_AD_IN_CATEGORY_ON_BACK) {
            finish();
        } else if (requestCode == REQUEST_CODE_SET_CALL_TONE) {
            mAdapter.displayDoneHintDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.daltedex.lottery.R.id.reload:
                loadingListView.setVisibility(View.VISIBLE);
                AnimationUtil.showLoading(mGif);
                noDataListView.setVisibility(View.GONE);
                mShowList.setVisibility(View.GONE);
                loadData(mCurrPage, category.categoryId);
                break;
            case R.id.back:
                handleOnBack();
                break;
            case R.id.network_config:
                startActivity(new Intent(b.a("")));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mAdapter.onPause();

        pageTimeUtil.pageEnd();

        Map<String, Object> values = new HashMap<>();
        values.put(b.a(""), category.categoryId);
        values.put(b.a(""), category.title);
        StatRecorder.recordEvent(b.a(""), b.a(""), values);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mAdapter.onResume();

        pageTimeUtil.pageStart();

        Map<String, Object> values = new HashMap<>();
        values.put(b.a(""), category.categoryId);
        values.put(b.a(""), category.title);
        StatRecorder.recordEvent(b.a(""), b.a(""), values);
    }

    @Override
    public void onBackPressed() {
        handleOnBack();
    }

    private void handleOnBack() {
        final String KEY_GO_BACK = b.a("");
        boolean readBeforeSet = PrefUtil.getKeyBoolean(KEY_GO_BACK, false);
        boolean needSet = !readBeforeSet;
        if (readBeforeSet) {
            //返回键交替处理：一次播放视频广告，一次直接退出
            goVideoAd();
        } else {
            finish();
        }
        PrefUtil.setKey(KEY_GO_BACK, needSet);
    }

    private void goVideoAd() {
        final VideoAdAdapter videoAdAdapter = new VideoAdAdapter(this, new VideoEventsCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                SingleChannelPage.this.finish();
            }
        }, ADConstant.TU_ON_BACK_CATEGORY_PAGE_AD);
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

    LotteryRedPacketDialog lotteryRedPacketDialog;

    private void showRewPacketDialog() {
        if (!AdUtils.isAdOpen()) {
            TLog.w(RingListFragment.class, b.a(""));
            return;
        }

        CheckLotteryEffectiveManager checkLotteryEffectiveManager = new CheckLotteryEffectiveManager(new ICheckLotteryEffectiveListener() {
            @Override
            public void onCheck(boolean isCheckSuccess) {
                if (isCheckSuccess) {
                    TLog.i(RingListFragment.class, b.a(""));
                    if (LotteryLottieIconHelper.isShowDialog() && (lotteryRedPacketDialog == null || !lotteryRedPacketDialog.isShowing())) {
                        lotteryRedPacketDialog = new LotteryRedPacketDialog(SingleChannelPage.this);
                        lotteryRedPacketDialog.show();
                        Map<String, Object> values = new HashMap<>();
                        values.put(b.a(""), 6007);
                        values.put(b.a(""), b.a(""));
                        LotteryStatRecorder.recordEvent(b.a(""), values);
                    }
                }
            }

            @Override
            public void onActive(boolean hasTasks) {

            }
        });
        checkLotteryEffectiveManager.checkLotteryEffective();
    }
}
