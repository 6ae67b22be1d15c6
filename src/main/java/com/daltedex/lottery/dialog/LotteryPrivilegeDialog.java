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
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.CollectionUtils;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryPrivilegeDialog extends CustomDialog {
    private Context context;
    private AdPresenter mAdPresenter;
    private ViewGroup mVideoAdContainer;
    private ViewGroup mAdContainer;
    private ImageView mAdContent;
    private int startFrom;
    private String TAG = getClass().getSimpleName();

    @Override
    public void onBackPressed() {
    }

    public LotteryPrivilegeDialog(Context context, int startFrom, OnSelectPrivilegeListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.frag_prop_privilege_dialog, null), 360);
        this.context = context;
        this.startFrom = startFrom;

        setCancelable(false);

        ImageView close = (ImageView) findViewById(R.id.iv_close);

        close.setVisibility(View.GONE);

        findViewById(R.id.privilege).setOnClickListener(v -> {
            {
                if (listener != null) {
                    listener.onSelectPrivilege(true);
                }

                dismiss();
                Map<String, Object> extras = new HashMap<>();
                extras.put(b.a(""), this.startFrom);
                extras.put(b.a(""), 6200);
                LotteryStatRecorder.recordEvent(b.a(""), extras);
            }
        });

        TextView clickLottery = (TextView) findViewById(R.id.click_lottery);

        {
            clickLottery.setText(b.a(""));
            clickLottery.setVisibility(View.INVISIBLE);
            clickLottery.setText(b.a(""));
            // The skip option only shows up after a short delay
            clickLottery.postDelayed(() -> {
                clickLottery.setVisibility(View.VISIBLE);
            }, 3 * 1000);
            clickLottery.setOnClickListener(v -> {

                if (listener != null) {
                    listener.onSelectPrivilege(false);
                }

                dismiss();

                Map<String, Object> extras = new HashMap<>();
                extras.put(b.a(""), this.startFrom);
                extras.put(b.a(""), 6200);
                LotteryStatRecorder.recordEvent(b.a(""), extras);
            });
        }

        ((TextView) findViewById(R.id.tv_title)).setText(b.a(""));
        TextView ok = (TextView) findViewById(R.id.ok);
        {
            ok.setText(b.a(""));
        }
        ok.setText(b.a(""));

        mVideoAdContainer = findViewById(R.id.video_ad_container);
        mAdContainer = findViewById(R.id.ad_container);
        mAdContent = findViewById(R.id.ad_content_iv);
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

        LotteryStatRecorder.record(b.a(""), 1);

    }

    public interface OnSelectPrivilegeListener {
        void onSelectPrivilege(boolean canUseCard);
    }

}
