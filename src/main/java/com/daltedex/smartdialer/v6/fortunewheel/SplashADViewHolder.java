package com.daltedex.smartdialer.v6.fortunewheel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daltedex.ads.platform.ADListener;
import com.daltedex.base.tplog.TLog;
import com.daltedex.smartdialer.ads.AdsUtils;
import com.daltedex.smartdialer.commercial.WebCommercialView;
import com.daltedex.smartdialer.performance.PerformanceMonitor;
import com.daltedex.smartdialer.startup.StartupCommercialManager;
import com.daltedex.smartdialer.tools.SSPStat;
import com.daltedex.smartdialer.utils.AdLimitUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.elrobex.night.StringDecoder;

import java.io.Closeable;
import java.lang.ref.SoftReference;

public class SplashADViewHolder {
    public static final String TAG = StringDecoder.decode("");
    private static final int MSG_TIMEOUT = 100;
    private static final int MSG_DISMISS = 101;
    private static final int MSG_ERROR = 102;
    private static final int MSG_CLICK = 103;

    private Context context;
    private Closeable callback;
    private ViewGroup container;
    private final int trafficUnitId;
    private Handler handler;
    private Closeable clickCallback;

    public SplashADViewHolder(Context context, int trafficUnitId, ViewGroup container, Closeable callback) {
        this.context = context;
        this.trafficUnitId = trafficUnitId;
        this.handler = new Handler(new HandlerCallback(this));
        this.container = container;
        this.callback = callback;
    }

    public SplashADViewHolder(Context context, int trafficUnitId, ViewGroup container, Closeable callback, Closeable clickCallback) {
        this.context = context;
        this.trafficUnitId = trafficUnitId;
        this.handler = new Handler(new HandlerCallback(this));
        this.container = container;
        this.callback = callback;
        this.clickCallback = clickCallback;
    }

    public void finish() {
        if (this.callback != null) {
            try {
                this.callback.close();
            } catch (Exception ex) {
                // Ignored
            }
            this.callback = null;
        }
    }

    public void click() {
        if (this.clickCallback != null) {
            try {
                this.clickCallback.close();
            } catch (Exception ex) {
                // Ignored
            }
            this.clickCallback = null;
        }
    }

    public void showTemplateAd(String html, int duration) {
        handler.removeMessages(MSG_TIMEOUT);

        if (TextUtils.isEmpty(html)) {
            finish();
            return;
        }

        WebCommercialView templateView = getTemplateView(container);
        templateView.show(html, null);

        PerformanceMonitor.recordTimestamp(StringDecoder.decode(""), System.currentTimeMillis());
        StartupCommercialManager.getInstance().onExposed(trafficUnitId);

        if (duration > 0) {
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, duration);
        }
    }

    private WebCommercialView getTemplateView(ViewGroup parent) {
        WebCommercialView view = (WebCommercialView) parent.findViewWithTag(StringDecoder.decode(""));
        if (view == null) {
            view = new WebCommercialView(parent.getContext());
            view.setTag(StringDecoder.decode(""));

            parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        return view;
    }

    public void showPlatformAd(final int platform, String zoneId, int delay, boolean fullscreen, final IADListener listener) {
        handler.removeMessages(MSG_TIMEOUT);

        if (TextUtils.isEmpty(zoneId)) {
            finish();
            return;
        }

        if (delay > 0) {
            handler.sendEmptyMessageDelayed(MSG_TIMEOUT, delay);
        }

        SSPStat.getInst().request(platform, trafficUnitId, 1, zoneId);
        ViewGroup view = getPlatformView(container, fullscreen, platform);
        AdsUtils.splash(context, view, platform, zoneId, new ADListener() {
            @Override
            public void onADReady() {
                SSPStat.getInst().filled(platform, trafficUnitId, 1);
            }

            @Override
            public void onADPresent() {
                if (AdLimitUtil.isOtsTu(trafficUnitId)) {
                    AdLimitUtil.onAdShow(trafficUnitId, platform);
                }
                handler.removeMessages(MSG_TIMEOUT);
                StartupCommercialManager.getInstance().onExposed(trafficUnitId);

                if (listener != null) {
                    listener.onSplashADshow();
                }

                SSPStat.getInst().ed(null, platform, trafficUnitId, 0, 0, StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), "", "", "");
            }

            @Override
            public void onADClicked() {
                if (AdLimitUtil.isOtsTu(trafficUnitId)) {
                    AdLimitUtil.onAdClick(trafficUnitId, platform);
                }
                SSPStat.getInst().click(platform, trafficUnitId, 0);

                Message msg = Message.obtain();
                msg.what = MSG_CLICK;
                msg.arg1 = platform;
                msg.arg2 = trafficUnitId;
                handler.sendMessageDelayed(msg, 0);
            }

            @Override
            public void onADDismissed() {
                Message msg = Message.obtain();
                msg.what = MSG_DISMISS;
                msg.arg1 = platform;
                msg.arg2 = trafficUnitId;
                handler.sendMessageDelayed(msg, 1000);
            }

            @Override
            public void onADError(String reason) {
                TLog.e(TAG, StringDecoder.decode("") + platform + StringDecoder.decode("") + reason);
                handler.removeMessages(MSG_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_ERROR, 0);

                if (listener != null) {
                    listener.onADError(reason);
                }
            }

            @Override
            public void onADTimeOver() {
                if (listener != null) {
                    listener.onADTimeOver();
                }
            }
        });
    }

    private ViewGroup getPlatformView(ViewGroup parent, boolean fullscreen, int platform) {
        ViewGroup view = (ViewGroup) parent.findViewWithTag(StringDecoder.decode(""));
        if (view == null) {
            Context context = parent.getContext();
            view = new PlatformView(context, fullscreen, 2f / 3f);
            view.setTag(StringDecoder.decode(""));

            if (platform != 101) {
                addSkipView(view);
            }

            parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            view.removeAllViews();
            if (platform == 107) {
                addSkipView(view);
            }
        }

        return view;
    }

    private void addSkipView(ViewGroup parent) {
        View view = new View(context);
        view.setTag(StringDecoder.decode(""));
        parent.addView(view, new ViewGroup.LayoutParams(DimentionUtil.dp2px(10), DimentionUtil.dp2px(10)));
    }

    private static class HandlerCallback implements Handler.Callback {
        private SoftReference<SplashADViewHolder> reference;

        HandlerCallback(SplashADViewHolder holder) {
            reference = new SoftReference<SplashADViewHolder>(holder);
        }

        @Override
        public boolean handleMessage(Message msg) {
            SplashADViewHolder holder = reference.get();
            if (holder != null) {
                if (msg.what == MSG_DISMISS) {
                    if (msg.arg1 == 100) {
                        holder.click();
                    }
                } else if (msg.what == MSG_CLICK) {
                    holder.click();
                }

                if (msg.what != MSG_ERROR) {
                    holder.finish();
                }
                return true;
            }

            return false;
        }
    }

    private static class PlatformView extends FrameLayout {
        private boolean isFullScreen;
        private final float ratio;

        public PlatformView(Context context, boolean fullscreen, float ratio) {
            super(context);

            isFullScreen = fullscreen;
            this.ratio = ratio;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height;

                if (isFullScreen) {
                    height = MeasureSpec.getSize(heightMeasureSpec);
                } else {
                    height = Math.round(width / ratio);
                    if (heightMode == MeasureSpec.AT_MOST) {
                        height = Math.max(height, Math.round(MeasureSpec.getSize(heightMeasureSpec) * 0.8f));
                        height = Math.min(height, Math.round(MeasureSpec.getSize(heightMeasureSpec) * 0.88f));
                    }
                }

                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public interface IADListener {
        void onSplashADshow();

        void onADError(String reason);

        void onADTimeOver();
    }
}
