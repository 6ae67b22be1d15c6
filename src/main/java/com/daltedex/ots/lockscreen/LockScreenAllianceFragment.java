package com.daltedex.ots.lockscreen;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.impl.gdt.GdtUnifiedListener;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.commercial.AdsUtils;
import com.daltedex.dialer.commercial.adbase.util.GlideRoundTransform;
import com.daltedex.dialer.commercial.strategy.interfaces.IAdView;
import com.daltedex.dialer.commercial.strategy.presenters.CommercialAdPresenter;
import com.daltedex.module_ots.R;
import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.constant.AdsConstant;
import com.elrobex.night.b;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class LockScreenAllianceFragment extends Fragment {
    private TextView mTimeClock;
    private TextView mDayTime;
    private TextView mCloseTxt;
    private FrameLayout mAdVideoView;
    private ImageView mImageView;
    private ImageView mIconView;
    private ImageView mImgLoading;
    private TextView mTvAdTitle;
    private TextView mTvAdTxt;
    private FrameLayout flAd;
    private CommercialAdPresenter streamPresenter;
    private boolean clickRefresh = false;
    private long mLastRefreshTime = 0L;

    private static final String TAG = b.a("");
    private static final String PATH = b.a("");
    private static final String KEY_SHOW = b.a("");
    private static final String KEY_CLICK = b.a("");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatRecorder.recordEvent(b.a(""), b.a(""));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lockscreen_alliance, null);
        mTimeClock = view.findViewById(R.id.time_clock);
        mDayTime = view.findViewById(R.id.time_day);
        mCloseTxt = view.findViewById(R.id.exit_txt);
        flAd = view.findViewById(R.id.fl_ad);
        mTvAdTitle = view.findViewById(R.id.tv_ad_title);
        mAdVideoView = view.findViewById(R.id.video_ad);
        mImageView = view.findViewById(R.id.image_ad);
        mIconView = view.findViewById(R.id.ad_icon);
        mImgLoading = view.findViewById(R.id.iv_img_loading);
        mTvAdTxt = view.findViewById(R.id.tv_ad_txt);
        initView();
        initAd();
        onTimeTick();
        return view;
    }

    public void onActivityResume() {
        onTimeTick();
        fetchAd();
    }

    private void fetchAd() {
        StatRecorder.record(PATH, KEY_SHOW, b.a(""));
        if (clickRefresh || System.currentTimeMillis() - mLastRefreshTime > 180000) {
            TLog.i(TAG, b.a(""));
            clickRefresh = false;
            mLastRefreshTime = System.currentTimeMillis();
            if (streamPresenter == null) {
                initAd();
            }
            streamPresenter.fetchIfNeeded(330, 250);
        }
    }

    private void initAd() {
        streamPresenter = new CommercialAdPresenter(OtsEntry.getAppContext(), AdsConstant.TU_LOCKSCREEN_ALLIANCE_STRAM, new IAdView() {
            @Override
            public void renderAd(List<AD> ads) {
                if (ads != null && ads.size() > 0) {
                    AD ad = ads.get(0);
                    if (ad.getType() != 1) {
                        mTvAdTitle.setText(ad.getTitle());
                        mTvAdTxt.setVisibility(View.VISIBLE);
                        Glide.with(OtsEntry.getAppContext()).load(ad.getImageUrl()).priority(Priority.HIGH).transform(new BitmapTransformation[]{new GlideRoundTransform(OtsEntry.getAppContext(), 3)}).into(mImageView);
                    } else {
                        mTvAdTxt.setVisibility(View.GONE);
                    }
                    try {
                        String bigUrl = AdsUtils.getAdIcon(mIconView, ad);
                        if (!TextUtils.isEmpty(bigUrl)) {
                            Glide.with(OtsEntry.getAppContext()).load(bigUrl).into(mIconView);
                        }
                    } catch (Exception e) {
                        // Ignore this exception
                    }
                    mImgLoading.setVisibility(View.GONE);
                    mAdVideoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStreamClick(ad);
                        }
                    });
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    streamPresenter.showNativeAd(mAdVideoView, params, ad, new GdtUnifiedListener() {
                        @Override
                        public void onAdClicked() {
                            onStreamClick(ad);
                        }
                    });
                    streamPresenter.onNativeExposed(mAdVideoView, ad);
                } else {
                    flAd.setVisibility(View.INVISIBLE);
                }
            }
        }, 1);
    }

    private void onTimeTick() {
        Calendar cal = new GregorianCalendar();
        SimpleDateFormat time = new SimpleDateFormat(b.a(""), Locale.CHINA);
        SimpleDateFormat day = new SimpleDateFormat(b.a(""), Locale.CHINA);
        onTimeInterval(time.format(cal.getTime()), day.format(cal.getTime()));
    }

    private void initView() {
        Shader mShader = new LinearGradient(0, 0, 0, mCloseTxt.getPaint().getTextSize(), Color.parseColor(b.a("")), Color.parseColor(b.a("")), Shader.TileMode.CLAMP);
        mCloseTxt.getPaint().setShader(mShader); // 设置颜色渲染器
        mCloseTxt.invalidate(); //重绘
        mCloseTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.recordEvent(b.a(""), b.a(""));
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    private void onStreamClick(AD ad) {
        if (streamPresenter != null) {
            streamPresenter.onNativeClicked(mAdVideoView, ad);
            clickRefresh = true;
            StatRecorder.recordEvent(b.a(""), b.a(""));
        }
    }

    private void onTimeInterval(String time, String day) {
        if (mTimeClock != null) {
            mTimeClock.setText(time);
            mDayTime.setText(day);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (streamPresenter != null) {
            streamPresenter.onDestroy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TLog.i(TAG, b.a("") + isVisibleToUser);

    }

}
