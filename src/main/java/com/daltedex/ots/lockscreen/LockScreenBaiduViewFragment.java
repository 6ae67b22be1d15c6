package com.daltedex.ots.lockscreen;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.a.a;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.AppUtils;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.feedsnews.item.FeedsItem;
import com.daltedex.feedsnews.landingpage.LandingPageHelper;
import com.daltedex.module_ots.R;
import com.daltedex.ots.lockscreen.baidu.LockScreenWebViewUtil;
import com.daltedex.ots.lockscreen.baidu.LockscreenBaiduLimitUtil;
import com.daltedex.ots.lockscreen.baidu.SecretUsageUtil;
import com.daltedex.ots.lockscreen.web.BrowserActivity;
import com.daltedex.ots.net.RxBus;
import com.daltedex.ots.util.BaiDuUrlUtil;
import com.elrobex.night.b;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

@a
public class LockScreenBaiduViewFragment extends Fragment implements LockScreenRenameActivity.SystemActionListener {
    private WebView mWebView;

    private Context mContext;
    private View mRootView;
    private View mErrorView;
    private boolean mIsResume;

    private BatteryInfo mCurrentBatteryInfo;

    private TextView clockView, miniClockView;
    private TextView dateView, miniDateView;
    private TextView chargeStatusView, chargePercentView;
    private ImageView imageViewCharge;
    private TextView settingBtn;

    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    private View mSlideBar;
    private LockscreenReceiver mReceiver;

    private long mTimeStamp;
    private String mUrl = "";
    private Handler mHandler = new Handler();
    private boolean hasLoadUrl = false;
    private boolean mPendingRefresh;

    private long mUrlTs;
    private Runnable mLoadUrlRunnable = new Runnable() {
        @Override

        public void run() {
            if (mWebView != null) {
                TLog.i(b.a(""), b.a("") + LockScreenUtil.isScreenOn() + b.a("") + mPendingRefresh);
                if (LockScreenUtil.isScreenOn()) {
                    if (!mUrl.equals(LockScreenWebViewUtil.url)) {
                        mUrl = LockScreenWebViewUtil.url;
                        mWebView.loadUrl(BaiDuUrlUtil.jointUrl(mUrl));
                        hasLoadUrl = true;

                        TLog.i(b.a(""), b.a("") + BaiDuUrlUtil.jointUrl(mUrl));
                    } else if (System.currentTimeMillis() - mUrlTs > AlarmManager.INTERVAL_HOUR || mPendingRefresh) {
                        mUrlTs = System.currentTimeMillis();
                        mWebView.loadUrl(BaiDuUrlUtil.jointUrl(mUrl) + b.a("") + System.currentTimeMillis());
                        hasLoadUrl = true;
                        TLog.i(b.a(""), b.a("") + BaiDuUrlUtil.jointUrl(mUrl) + b.a("") + System.currentTimeMillis());
                    }
                    mTimeStamp = System.currentTimeMillis();
                } else
                    mTimeStamp = 0;
                mPendingRefresh = false;
            }
            mIsResume = true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getContext();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(b.a(""));
        intentFilter.addAction(b.a(""));
        intentFilter.addAction(b.a(""));
        intentFilter.addAction(b.a(""));
        mReceiver = new LockscreenReceiver();
        mContext.registerReceiver(mReceiver, intentFilter);

        if (!LockscreenBaiduLimitUtil.baiduLockscreenRollback()) {
            Subscription screenOnSubscription =
                    RxBus.getIns()
                            .toObservable(ScreenOnEvent.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ScreenOnEvent>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(ScreenOnEvent screenOnEvent) {
                                    if (mWebView == null || mIsResume == false) {
                                        return;
                                    }

                                    TLog.i(b.a(""), b.a("") + LockScreenUtil.isScreenOn());
                                    if (LockScreenUtil.isScreenOn()) {
                                        if (!mUrl.equals(LockScreenWebViewUtil.url)) {
                                            mUrl = LockScreenWebViewUtil.url;
                                            mWebView.loadUrl(BaiDuUrlUtil.jointUrl(mUrl));
                                            hasLoadUrl = true;
                                            TLog.i(b.a(""), b.a("") + BaiDuUrlUtil.jointUrl(mUrl));
                                            mTimeStamp = System.currentTimeMillis();
                                        }
                                    }
                                }
                            });
            mSubscriptions.add(screenOnSubscription);
        }
        StatRecorder.recordEvent(b.a(""), b.a(""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_lockscreen_baidu, null);
        RelativeLayout container2 = (RelativeLayout) mRootView.findViewById(R.id.container);

        mErrorView = mRootView.findViewById(R.id.container_error);
        mErrorView.findViewById(R.id.error_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TLog.i(b.a(""), b.a(""));
                mWebView.loadUrl(BaiDuUrlUtil.jointUrl(mUrl));
                hasLoadUrl = true;
                mErrorView.setVisibility(View.GONE);
            }
        });
        TLog.i(b.a(""), b.a(""));
        mWebView = new WebView(this.getContext());
        initWebView(mWebView, new LockScreenWebViewUtil.LoadPageCallBack() {
            @Override
            public void loadPageOnError() {
                TLog.i(b.a(""), b.a(""));
                mErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void pendingRefresh(boolean pending) {
                mPendingRefresh = true;
            }
        });
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container2.addView(mWebView, 0, lp2);

        initView();
        return mRootView;
    }

    private void initWebView(WebView webView, LockScreenWebViewUtil.LoadPageCallBack loadPageCallBack) {
        initSettings(webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                TLog.i(b.a(""), b.a("") + url);
                if (url != null && !url.contains(LockScreenWebViewUtil.url)) {
                    if (!AppUtils.isFastClick(800)) {
                        LockScreenWebViewUtil.recordData(b.a(""));
                    }
                }
                if (url != null && url.contains(LockScreenWebViewUtil.url)) {
                    TLog.i(b.a(""), b.a(""));
                    return false;
                }
                if (LockscreenBaiduLimitUtil.isLockscreenBaiduUrlAd(url)) {
                    LockscreenBaiduLimitUtil.saveUrlClick(url);
                    if (b.a("").equals(LockscreenBaiduLimitUtil.getCurrentLockscreenAction())) {
                        loadPageCallBack.pendingRefresh(true);
                    }
                }
                TLog.i(b.a(""), b.a(""));
                Intent intent = new Intent(view.getContext(), BrowserActivity.class);
                intent.putExtra(b.a(""), url);
                intent.putExtra(b.a(""), true);
                intent.putExtra(b.a(""), true);
                intent.putExtra(b.a(""), LockscreenBaiduLimitUtil.getBaiDuUrlSid(mUrl));
                view.getContext().startActivity(intent);

                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        TLog.i(b.a(""), b.a("") + error.getDescription());
                        LockScreenWebViewUtil.needReload(error.getDescription().toString());
                    }
                } catch (Exception ignore) {

                }
            }

        });

    }

    private void initSettings(WebView webView) {
        Context context = webView.getContext();
        WebSettings settings = webView.getSettings();

        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(context.getFilesDir().getPath());
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
    }

    public boolean onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            if (!mWebView.getUrl().contains(b.a(""))) {
                mWebView.goBack();
                mSlideBar.setVisibility(View.VISIBLE);
                return true;
            }
        }
        return false;


    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            onTimeTick();
            initBatteryStatus();
        } catch (Exception e) {
            TLog.e(b.a(""), e.toString());
        }
        if (!LockscreenBaiduLimitUtil.baiduLockscreenRollback()) {
            mHandler.post(mLoadUrlRunnable);
        } else {
            if (mWebView != null) {
                if (!mUrl.equals(LockScreenWebViewUtil.url)) {
                    mUrl = LockScreenWebViewUtil.url;
                    mWebView.loadUrl(BaiDuUrlUtil.jointUrl(mUrl));
                    hasLoadUrl = true;
                    TLog.i(b.a(""), b.a("") + BaiDuUrlUtil.jointUrl(mUrl));
                }
            }
            mTimeStamp = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            getContext().unregisterReceiver(mReceiver);
        } catch (Exception ex) {
            TLog.e(b.a(""), ex.toString());
        }
    }

    private void initBatteryStatus() {
        IntentFilter intentfilter = new IntentFilter(b.a(""));
        Intent intent = null;
        try {
            intent = getActivity().getApplicationContext().registerReceiver(null, intentfilter);
        } catch (Exception e) {
        }
        if (intent == null)
            return;

        mCurrentBatteryInfo = new BatteryInfo(intent);

        int status = -1;
        if (intent != null) {
            status = intent.getIntExtra(b.a(""), -1);
        }

        int percent = mCurrentBatteryInfo.getBatteryPercent();

        chargePercentView.setText("" + percent);
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            if (percent >= 80) {
                chargeStatusView.setText(b.a(""));
            } else if (percent >= 0) {
                chargeStatusView.setText(b.a(""));
            }
        } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
            chargeStatusView.setText(b.a(""));
        } else {
            chargeStatusView.setText(b.a(""));
        }

        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            if (percent < 20) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_10_charging);
            } else if (percent < 40) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_30_charging);
            } else if (percent < 60) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_50_charging);
            } else if (percent < 80) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_70_charging);
            } else if (percent < 100) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_90_charging);
            } else {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_100_charging);
            }
        } else {
            if (percent < 20) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_10);
            } else if (percent < 40) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_30);
            } else if (percent < 60) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_50);
            } else if (percent < 80) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_70);
            } else if (percent < 100) {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_90);
            } else {
                imageViewCharge.setImageResource(R.drawable.lockscreen_battery_100);
            }
        }

    }

    private class LockscreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getStringExtra(b.a(""));

            if (b.a("").equals(action)) {

            } else if (b.a("").equals(action)) {
                onPowerConnected();
            } else if (b.a("").equals(action)) {
                onPowerDisconnected();
            } else if (b.a("").equals(action)) {
                onBatteryChanged(intent);
            } else if (b.a("").equals(action)) {
                onTimeTick();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TLog.i(b.a(""), b.a(""));
        mHandler.removeCallbacks(mLoadUrlRunnable);
        if (mTimeStamp != 0 && hasLoadUrl) {
            SecretUsageUtil.recordBaiduUsage(mUrl, System.currentTimeMillis() - mTimeStamp, 2);
            hasLoadUrl = false;
        }

        if (TextUtils.equals(mUrl, LockScreenWebViewUtil.url)) {
            mUrlTs = System.currentTimeMillis();
        }
        mIsResume = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }

    private void initView() {
        View miniContainer = mRootView.findViewById(R.id.mini_time_container);
        Typeface clockTypeface = Typeface.createFromAsset(getContext().getAssets(), b.a(""));
        clockView = (TextView) mRootView.findViewById(R.id.txt_lockscreen_clock);
        clockView.setTypeface(clockTypeface);

        GregorianCalendar calendar = new GregorianCalendar();
        SimpleDateFormat bigDF = new SimpleDateFormat(b.a(""), Locale.CHINA);
        String time = bigDF.format(calendar.getTime());
        clockView.setText(time);

        miniClockView = (TextView) miniContainer.findViewById(R.id.mini_lockscreen_clock);
        miniClockView.setText(time);

        settingBtn = (TextView) mRootView.findViewById(R.id.txt_settings);
        settingBtn.setTypeface(TouchPalTypeface.ICON2_V6);
        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(getActivity(), settingBtn);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_popupmenu, popup.getMenu());
                // Reach the popup's internal helper to force item icons to show
                try {
                    Field mFieldPopup = popup.getClass().getDeclaredField(b.a(""));
                    mFieldPopup.setAccessible(true);
                    MenuPopupHelper mPopup = (MenuPopupHelper) mFieldPopup.get(popup);
                    mPopup.setForceShowIcon(true);
                } catch (Exception e) {
                    TLog.printStackTrace(e);
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.menu_lockscreen_close) {
                            LockScreenUtil.showCloseDialog(((LockScreenRenameActivity) getActivity()));
                        }
                        return true;
                    }
                });
                popup.show();
            }

        });

        dateView = (TextView) mRootView.findViewById(R.id.txt_charge_date);
        dateView.getPaint().setAntiAlias(true);
        calendar = new GregorianCalendar();
        SimpleDateFormat smallDF = new SimpleDateFormat(b.a(""), Locale.CHINA);
        String date = smallDF.format(calendar.getTime());
        dateView.setText(date);
        miniDateView = (TextView) miniContainer.findViewById(R.id.mini_charge_date);
        miniDateView.getPaint().setAntiAlias(true);
        miniDateView.setText(date);

        chargeStatusView = (TextView) mRootView.findViewById(R.id.txt_charge_status);
        imageViewCharge = (ImageView) mRootView.findViewById(R.id.img_charge);
        chargePercentView = (TextView) mRootView.findViewById(R.id.txt_charge_number);

        mSlideBar = mRootView.findViewById(R.id.slide_bar);
        mSlideBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onPowerConnected() {
        try {
            refreshBatteryIcon(null);
        } catch (Exception e) {
            TLog.e(b.a(""), b.a("") + e.toString());
        }
    }

    @Override
    public void onPowerDisconnected() {
        try {
            refreshBatteryIcon(null);
        } catch (Exception e) {
            TLog.e(b.a(""), b.a("") + e.toString());
        }
    }

    @Override
    public void onBatteryChanged(Intent batteryStatus) {
        mCurrentBatteryInfo = new BatteryInfo(batteryStatus);
        if (mCurrentBatteryInfo == null || mCurrentBatteryInfo.getBatteryPercent() == -1) {
            return;
        }

        int percent = mCurrentBatteryInfo.getBatteryPercent();
        if (chargePercentView != null) {
            chargePercentView.setText("" + percent);
        }

        try {
            refreshBatteryIcon(batteryStatus);
        } catch (Exception e) {
            TLog.e(b.a(""), b.a("") + e.toString());
        }
    }

    @Override
    public void onTimeTick() {
        if (clockView == null || dateView == null)
            return;

        GregorianCalendar calendar = new GregorianCalendar();
        SimpleDateFormat df = new SimpleDateFormat(b.a(""), Locale.CHINA);
        String time = df.format(calendar.getTime());
        clockView.setText(time);
        miniClockView.setText(time);

        df = new SimpleDateFormat(b.a(""), Locale.CHINA);
        String date = df.format(calendar.getTime());
        dateView.setText(date);
        miniDateView.setText(date);
    }

    private void refreshBatteryIcon(Intent intent) {
        IntentFilter filter = new IntentFilter(b.a(""));
        if (mContext == null)
            return;
        try {
            if (intent == null)
                intent = getActivity().getApplicationContext().registerReceiver(null, filter);

            int status = intent.getIntExtra(b.a(""), -1);
            int percent = mCurrentBatteryInfo.getBatteryPercent();
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                if (percent >= 80) {
                    chargeStatusView.setText(b.a(""));
                } else if (percent >= 0) {
                    chargeStatusView.setText(b.a(""));
                }
            } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                chargeStatusView.setText(b.a(""));
            } else {
                chargeStatusView.setText(b.a(""));
            }

            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                if (percent < 20) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_10_charging);
                } else if (percent < 40) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_30_charging);
                } else if (percent < 60) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_50_charging);
                } else if (percent < 80) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_70_charging);
                } else if (percent < 100) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_90_charging);
                } else {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_100_charging);
                }
            } else {
                if (percent < 20) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_10);
                } else if (percent < 40) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_30);
                } else if (percent < 60) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_50);
                } else if (percent < 80) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_70);
                } else if (percent < 100) {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_90);
                } else {
                    imageViewCharge.setImageResource(R.drawable.lockscreen_battery_100);
                }
            }
        } catch (Exception ignore) {

        }
    }

    @Deprecated
    public boolean forceShowFirstAd(boolean shouldViewpager2LandingPage, int index, LandingPageHelper.RedPacketCallback redPacketCallback) {
        return false;
    }

    @Deprecated
    public FeedsItem getFirstFeedsItem() {
        return null;
    }
}
