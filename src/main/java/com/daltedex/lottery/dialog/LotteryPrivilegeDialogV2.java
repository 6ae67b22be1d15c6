package com.daltedex.lottery.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.lottery.view.GlideRoundTransform;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.lottery.LotteryEntry;
import com.daltedex.lottery.R;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.CollectionUtils;
import com.daltedex.lottery.utils.ProgressConfig;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryPrivilegeDialogV2 extends CustomDialog {
    private int USAGE_FROM;
    private Context context;
    private AdPresenter mAdPresenter;
    private ViewGroup mVideoAdContainer;
    private ViewGroup mAdContainer;
    private ImageView mAdContent;
    private String TAG = getClass().getSimpleName();

    public LotteryPrivilegeDialogV2(int start, Context context, OnSelectPrivilegeListener listener, ArrayList<LotteryInfoBean.PrizeInfo> listData) {
        super(context, LayoutInflater.from(context).inflate(R.layout.frag_prop_privilege_dialog_v3, null), 360);
        this.context = context;
        this.USAGE_FROM = start;
        setCancelable(false);
        ImageView close = (ImageView) findViewById(R.id.iv_close);

        close.setOnClickListener(v -> {
            {
                if (listener != null) {
                    listener.onSelectPrivilege(false);
                }

                dismiss();
                Map<String, Object> extras = new HashMap<>();
                extras.put(b.a(""), USAGE_FROM);
                extras.put(b.a(""), 6200);
                LotteryStatRecorder.recordEvent(b.a(""), extras);
            }
        });

        findViewById(R.id.privilege).setOnClickListener(v -> {
            {
                if (listener != null) {
                    listener.onSelectPrivilege(true);
                }

                dismiss();
                Map<String, Object> extras = new HashMap<>();
                extras.put(b.a(""), USAGE_FROM);
                extras.put(b.a(""), 6200);
                LotteryStatRecorder.recordEvent(b.a(""), extras);
            }
        });

        TextView clickLottery = (TextView) findViewById(R.id.click_lottery);

        {
            clickLottery.setOnClickListener(v -> {

                if (listener != null) {
                    listener.onSelectPrivilege(false);
                }

                dismiss();

                Map<String, Object> extras = new HashMap<>();
                extras.put(b.a(""), USAGE_FROM);
                extras.put(b.a(""), 6200);
                LotteryStatRecorder.recordEvent(b.a(""), extras);
            });
        }

        mVideoAdContainer = findViewById(R.id.video_ad_container);
        mAdContainer = findViewById(R.id.ad_container);
        mAdContent = findViewById(R.id.ad_content_iv);

        //set progress
        ProgressConfig progressConfig = new ProgressConfig(this, context);
        progressConfig.setInfo(null).updateProgress(listData);

        mAdPresenter = new AdPresenter(getContext(), new AdPresenter.IView() {
            @Override
            public void render(List<AD> adList) {
                if (CollectionUtils.isEmpty(adList)) {
                    TLog.i(getClass().getSimpleName(), b.a(""));
                    mAdContainer.setVisibility(View.GONE);
                    return;
                }
                TLog.d(getClass().getSimpleName(), b.a("") + adList.size());
                mAdContainer.setVisibility(View.VISIBLE);
                AD item = adList.get(0);
                String imgSrc = item.getImageUrl();
                TLog.d(getClass().getSimpleName(), b.a("") + imgSrc);
                Activity activity = (Activity) context;
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                mAdContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdPresenter.onNativeClicked(v, item);
                        dismiss();
                    }
                });
                mAdPresenter.onNativeExposed(mAdContent, item);
                Object rawObj = item.getRaw();
                if (rawObj instanceof TTFeedAd && item.getType() == 1) {
                    TLog.i(TAG, b.a(""));
                    mAdContent.setVisibility(View.GONE);
                    final TTFeedAd feedData = (TTFeedAd) rawObj;
                    View videoAdView = feedData.getAdView();
                    mVideoAdContainer.removeAllViews();
                    mVideoAdContainer.setVisibility(View.VISIBLE);
                    mVideoAdContainer.addView(videoAdView);
                    TLog.i(TAG, b.a(""));
                } else {
                    TLog.i(TAG, b.a(""));
                    mAdContent.setVisibility(View.VISIBLE);
                    mVideoAdContainer.setVisibility(View.GONE);
                    Glide.with(getContext()).load(imgSrc).bitmapTransform(new Transformation[]{new GlideRoundTransform(getContext())}).into(mAdContent);
                }
            }
        }, LotteryEntry.getTuDrawResult(), 1).setSerialRequestModel();
    }

    public interface OnSelectPrivilegeListener {
        void onSelectPrivilege(boolean canUseCard);
    }

}
