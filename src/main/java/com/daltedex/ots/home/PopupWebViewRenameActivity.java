package com.daltedex.ots.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.advertisement.util.NetworkUtil;
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.interfaces.IRwardAdListener;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.module_ots.R;
import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.constant.AdsConstant;
import com.daltedex.ots.lockscreen.baidu.LockScreenWebViewUtil;
import com.daltedex.ots.lockscreen.baidu.SecretUsageUtil;
import com.daltedex.ots.util.BaiDuUrlUtil;
import com.daltedex.ots.util.ControllerUtil;
import com.daltedex.ots.util.ManifestMetaInfoUtil;
import com.daltedex.ots.util.OtsUtil;
import com.elrobex.night.b;

import java.util.List;

public class PopupWebViewRenameActivity extends BaseAppCompatActivity
        implements GestureDetector.OnGestureListener, View.OnClickListener, IRwardAdListener, PopupWebDialogFragment.PopupWebDialogFragmentListener {

    private static final String TAG = b.a("");
    public static boolean sIsFullScreen = false;
    public static boolean sIsInPopupWebView = false;
    public static volatile boolean SHOWING_REWARD_VIDEO = false;

    public static final String KEY_LAST_DATE_SHOW_HOME_OTS_DIALOG = b.a("");
    public static final String KEY_BACK_ICON_CLICK_COUNT = b.a("");

    private static final String DEFAULT_URL = ManifestMetaInfoUtil.getHomeUrl(OtsEntry.getAppContext());
    private String mUrl = "";

    private WebView mWebView;

    private boolean hasLoadUrl = false;

    private ImageView mClose;
    private long mStartTime;

    private RelativeLayout mImgBackIcon;

    private View mErrorView;
    private View mWebViewContainer;
    private RelativeLayout mRlBottomWrapper;

    public static void start(Context context) {
        if (OtsUtil.isShownToday(b.a(""))) {
            TLog.i(TAG, b.a(""));
            return;
        }

        Intent intent = new Intent(context, PopupWebViewRenameActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        TLog.i(TAG, b.a(""));
        super.onDestroy();
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        if (rewardPresenter != null) {
            rewardPresenter.onDestroy();
            rewardPresenter = null;
        }
        StatRecorder.record(b.a(""), b.a(""), (System.currentTimeMillis() - mRecordTime) / 1000);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.changeStatusBarV1(this, getResources().getColor(R.color.ots_colorPrimary), false);
        sIsFullScreen = false;

        setContentView(R.layout.ads_ots_home_web_activity);

        mWebViewContainer = findViewById(R.id.web_container);
        FrameLayout webViewInnerContainer = (FrameLayout) findViewById(R.id.webview_inner_container);
        mWebView = new WebView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webViewInnerContainer.addView(mWebView, 0, layoutParams);

        mClose = (ImageView) findViewById(R.id.close);
        mClose.setOnClickListener(this);
        View closeText = findViewById(R.id.close_text);
        mClose.setImageResource(R.drawable.close_home_ots);
        closeText.setVisibility(View.GONE);

        mImgBackIcon = findViewById(R.id.img_back_icon);
        mRlBottomWrapper = findViewById(R.id.rl_bottom_video_wrapper);
        TextView mTvTitleLeft = findViewById(R.id.tv_title_left);
        TextView mTvTitleMiddle = findViewById(R.id.tv_title_middle);
        mImgBackIcon.setVisibility(View.VISIBLE);
        mRlBottomWrapper.setVisibility(View.VISIBLE);
        mTvTitleLeft.setVisibility(View.GONE);
        mTvTitleMiddle.setVisibility(View.VISIBLE);
        mImgBackIcon.setOnClickListener(this);
        mRlBottomWrapper.setOnClickListener(this);

        mErrorView = findViewById(R.id.container_error);
        mErrorView.findViewById(R.id.error_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.i(b.a(""), b.a(""));
                mUrl = PrefUtil.getKeyString(b.a(""), DEFAULT_URL);
                mWebView.loadUrl(BaiDuUrlUtil.jointUrl(mUrl));
                mErrorView.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.image_icon).setOnClickListener(this);

        LockScreenWebViewUtil.initSettings(mWebView);
        setup();

        mUrl = PrefUtil.getKeyString(b.a(""), DEFAULT_URL);
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtil.showAlertToast(OtsEntry.getAppContext(), b.a(""));
            finish();
            return;
        }
        mWebView.loadUrl(BaiDuUrlUtil.jointUrl(mUrl));
        hasLoadUrl = true;
        mGestureDetector = new GestureDetector(this, this);

        fullScreenAdPresenter = new CommercialAdPresenter(this, AdsConstant.TYPE_OTS_HOME_BACK_FULL_VIDEO_AD, new IAdView() {
            @Override
            public void renderAd(List<AD> list) {
                if (fullScreenAdPresenter == null || isDestroyed()) {
                    return;
                }
                if (list != null && list.size() > 0) {
                    TLog.e(TAG, b.a("")+ list.size());
                    AD ad = list.get(0);
                    if (ad != null) {
                        fullScreenAdPresenter.showRewardAd(PopupWebViewRenameActivity.this, ad, new IRwardAdListener() {
                            @Override
                            public void onAdClose() {
                                UiThreadExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 500);
                            }

                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onSkippedVideo() {

                            }

                            @Override
                            public void onVideoError() {

                            }
                        });
                    } else {
                        finish();
                    }
                } else {
                    TLog.e(TAG, b.a(""));
                    finish();
                    ToastUtil.showMessage(OtsEntry.getAppContext(), b.a(""));
                }
            }
        }, 1);

        rewardPresenter = new CommercialAdPresenter(this, AdsConstant.checkVideoChange(AdsConstant.TYPE_OTS_HOME_WEB_VIDEO_AD), new IAdView() {
            @Override
            public void renderAd(List<AD> list) {
                if (rewardPresenter == null || isDestroyed()) {
                    return;
                }

                if (list != null && list.size() > 0) {
                    TLog.e(TAG, b.a("")+ list.size());
                    AD ad = list.get(0);
                    if (ad != null) {

                        rewardPresenter.showRewardAd(PopupWebViewRenameActivity.this, ad, PopupWebViewRenameActivity.this);
                    } else {
                        finish();
                    }
                } else {
                    TLog.e(TAG, b.a(""));
                    finish();
                    ToastUtil.showMessage(OtsEntry.getAppContext(), b.a(""));
                }
            }
        }, 1);


        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                GestureDetector detector = new GestureDetector(PopupWebViewRenameActivity.this, new GestureDetector.OnGestureListener() {

                    @Override
                    public boolean onDown(MotionEvent e) {
                        if (!sIsFullScreen) {
                            showFullWeb();
                            StatRecorder.record(b.a(""), b.a(""), b.a(""));
                        }
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        return false;
                    }
                });

                return detector.onTouchEvent(event);
            }
        });

        StatRecorder.record(b.a(""), b.a(""), b.a(""));
        mRecordTime = System.currentTimeMillis();
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!sIsFullScreen) {
                    showFullWeb();
                    StatRecorder.record(b.a(""), b.a(""), b.a(""));
                }
            }
        }, 1000);

    }

    private long mRecordTime;

    @Override
    public void onBackPressed() {
        if (sIsFullScreen) {
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
        } else {
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
        }
        showBackFullAd();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }

        mStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        TLog.i(TAG, b.a(""));
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
        if (hasLoadUrl) {
            SecretUsageUtil.recordBaiduUsage(mUrl, System.currentTimeMillis() - mStartTime, 0);
            hasLoadUrl = false;
        }
    }

    @Override
    protected void onStop() {
        TLog.i(TAG, b.a(""));
        super.onStop();
        sIsInPopupWebView = false;
    }

    private void showFullWeb() {
        if (sIsFullScreen) {
            return;
        }
        sIsFullScreen = true;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebViewContainer.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.BELOW);
        mWebViewContainer.setLayoutParams(layoutParams);

        String closeControl = OtsEntry.getControllerResult(b.a(""));
        if (b.a("").equals(closeControl)) {
            mClose.setVisibility(View.VISIBLE);
        }

        StatRecorder.record(b.a(""), b.a(""), b.a(""));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    private GestureDetector mGestureDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void setup() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                TLog.i(b.a(""), b.a("") + url);
                if (url == null || !url.contains(mUrl) || url.contains(b.a(""))) {
                    if (!sIsFullScreen) {
                        UiThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                showFullWeb();
                            }
                        }, 2000);
                        StatRecorder.record(b.a(""), b.a(""), b.a(""));
                    } else {
                        StatRecorder.record(b.a(""), b.a(""), url.contains(b.a("")) ? b.a("") : b.a(""));
                    }
                    TLog.i(b.a(""), b.a(""));
                    LockScreenWebViewUtil.startWebview(view.getContext(), url, true, 0, LockScreenWebViewUtil.getBaiDuUrlSid(mUrl));
                    return true;
                }

                TLog.i(b.a(""), b.a(""));
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                try {
                    if (Build.VERSION.SDK_INT >= 23) {
                        TLog.i(b.a(""), b.a("") + error.getDescription());
                        if (needReload(error.getDescription().toString())) {
                            TLog.i(b.a(""), b.a(""));
                            mErrorView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }
    private boolean needReload(String url) {
        return url != null && (url.contains(b.a("")) || url.contains(b.a("")));
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (distanceY < -1 && !sIsFullScreen) {
            finish();
        } else if (!sIsFullScreen && distanceY > 1) {
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
            showFullWeb();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
            if (ControllerUtil.canShow(b.a(""))) {
                closeToshowDialog(false);
            } else {
                finish();
            }
        } else if (id == R.id.image_icon) {
            showFullWeb();
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
        } else if (id == R.id.rl_bottom_video_wrapper) {
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
            if (NetworkUtil.isNetworkAvailable()) {
                SHOWING_REWARD_VIDEO = true;
                if (rewardPresenter != null) {
                    rewardPresenter.fetchIfNeeded();
                }
            } else {
                finish();
            }
        } else if (id == R.id.img_back_icon) {
            showBackFullAd();
        }
    }

    private void showBackFullAd() {
        String jointConfig = OtsEntry.getControllerResult(b.a(""));
        int maxCount = !TextUtils.isEmpty(jointConfig) ? Integer.parseInt(jointConfig) : 2;
        if (OtsUtil.isHomeBackFullAdShowAble(KEY_BACK_ICON_CLICK_COUNT, maxCount)) {
            if (NetworkUtil.isNetworkAvailable()) {
                if (fullScreenAdPresenter != null) {
                    PrefUtil.setKey(b.a(""), System.currentTimeMillis());
                    fullScreenAdPresenter.fetchIfNeeded();
                }
                StatRecorder.record(b.a(""), b.a(""), b.a(""));
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void closeToshowDialog(boolean isBackPress) {
        if (isBackPress && OtsUtil.isHomeBackShownToday(KEY_LAST_DATE_SHOW_HOME_OTS_DIALOG, ControllerUtil.getIntResult(b.a("")))) {
            TLog.i(TAG, b.a(""));
            finish();
        } else {
            PopupWebDialogFragment fragment = PopupWebDialogFragment.newInstance(isBackPress);
            try {
                getFragmentManager().beginTransaction().add(fragment, PopupWebDialogFragment.class.getSimpleName()).commitAllowingStateLoss();
                if (isBackPress) {
                    PrefUtil.setKey(KEY_LAST_DATE_SHOW_HOME_OTS_DIALOG, System.currentTimeMillis());
                    int times = PrefUtil.getKeyInt(b.a(""), 0);
                    PrefUtil.setKey(b.a(""), times + 1);
                    StatRecorder.record(b.a(""), b.a(""), b.a(""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private CommercialAdPresenter fullScreenAdPresenter;
    private CommercialAdPresenter rewardPresenter;

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdVideoBarClick() {
    }

    @Override
    public void onAdClose() {
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void onVideoComplete() {
        PrefUtil.setKey(b.a(""), System.currentTimeMillis());
    }

    @Override
    public void onSkippedVideo() {
        PrefUtil.setKey(b.a(""), System.currentTimeMillis());
    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onDialogFragmentDismiss(int dialogId, boolean closeLock) {
        // 0: back dialog, 1: back dialog offering the reward video
        if (dialogId == 0) {
            if (closeLock) {
                StatRecorder.record(b.a(""), b.a(""), b.a(""));
            } else {
                StatRecorder.record(b.a(""), b.a(""), b.a(""));
            }
            finish();
        } else if (dialogId == 1) {
            if (closeLock) {
                StatRecorder.record(b.a(""), b.a(""), b.a(""));
            } else {
                StatRecorder.record(b.a(""), b.a(""), b.a(""));
            }

            if (NetworkUtil.isNetworkAvailable()) {
                SHOWING_REWARD_VIDEO = true;
                if (rewardPresenter != null) {
                    rewardPresenter.fetchIfNeeded();
                }
            } else {
                finish();
            }
        }
    }
}
