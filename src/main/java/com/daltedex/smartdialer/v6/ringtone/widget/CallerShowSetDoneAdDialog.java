package com.daltedex.smartdialer.v6.ringtone.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.smartdialer.commercial.ads.AdUtils;
import com.daltedex.smartdialer.commercial.utils.CollectionUtils;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.v6.ringtone.ad.ADConstant;
import com.daltedex.smartdialer.v6.ringtone.ring.EventSetCallStyleAdClose;
import com.daltedex.smartdialer.v6.ringtone.ring.EventSetShowCallerAdClose;
import com.daltedex.smartdialer.v6.ringtone.util.CsBus;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.util.List;

public class CallerShowSetDoneAdDialog extends BaseSlideInDialog {
    private static final String TAG = b.a("");
    public static final String TYPE_CALLER_SHOW = b.a("");
    public static final String TYPE_CALL_STYLE_BTN = b.a("");
    public static final String TYPE_ALL_SHOW_BTN = b.a("");
    public static final String TYPE_ONLY_CALL_STYLE_BTN = b.a("");
    public static final String TYPE_RING_SET = b.a("");
    private String mType;

    private ImageView mAdIv;
    private View mSplitLineView;
    private ViewGroup mAdContainer;
    private ViewGroup mVideoAdContainer;
    private TextView mContent;
    private ImageView mAdPlatform;
    private AdPresenter mAdPresenter;
    private ImageView mIcon;

    public static CallerShowSetDoneAdDialog newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(b.a(""), type);
        CallerShowSetDoneAdDialog fragment = new CallerShowSetDoneAdDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void show(FragmentManager fm) {
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        try {
            super.show(fm);
        } catch (Exception ex) {
            Log.e(this.getClass().getSimpleName(), b.a("") + ex.getLocalizedMessage());
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {
            mType = bundle.getString(b.a(""));
        }
    }

    @Override
    public void bindView(View view) {
        getDialog().setCanceledOnTouchOutside(false);
        final TextView closeItv = (TextView) view.findViewById(R.id.close_itv);
        closeItv.setVisibility(View.INVISIBLE);
        closeItv.setText(b.a(""));
        closeItv.setTypeface(TouchPalTypeface.ICON1_V6);
        closeItv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (b.a("").equals(mType)) {
                    CsBus.getIns().post(new EventSetShowCallerAdClose(true));
                } else {
                    CsBus.getIns().post(new EventSetCallStyleAdClose(true));
                }
            }
        });

        mIcon = (ImageView) view.findViewById(R.id.done_hint_iv);
        mAdIv = (ImageView) view.findViewById(R.id.ad_content_iv);
        mAdPlatform = (ImageView) view.findViewById(R.id.iv_ad_platform);
        mAdContainer = (ViewGroup) view.findViewById(R.id.ad_container);
        mSplitLineView = view.findViewById(R.id.ad_split_line_view);

        mContent = (TextView) view.findViewById(R.id.done_content_tv);

        mVideoAdContainer = (ViewGroup) view.findViewById(R.id.video_ad_container);

        if (TYPE_CALL_STYLE_BTN.equals(mType)) {
            mContent.setText(getString(R.string.cs_call_style_set_ad_permission_success_dialog_content));
            mIcon.setImageResource(R.drawable.shezhichenggong);
        } else if (TYPE_RING_SET.equals(mType)) {
            mContent.setText(getString(R.string.cs_ring_set_ad_permission_success_dialog_content));
            mIcon.setImageResource(R.drawable.cs_caller_show_set_done_hint_new);
        } else {
            mContent.setText(getString(R.string.cs_caller_show_set_ad_permission_success_dialog_content));
            mIcon.setImageResource(R.drawable.cs_caller_show_set_done_hint_new);
        }
        mAdPresenter = new AdPresenter(getContext(), new AdPresenter.IView() {
            @Override
            public void render(final List<AD> result) {
                closeItv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeItv.setVisibility(View.VISIBLE);
                    }
                },1000);
                if (CollectionUtils.isEmpty(result)) {
                    TLog.i(TAG, b.a(""));
                    hideAd();
                    return;
                }
                TLog.d(TAG, b.a("") + result.size());
                mSplitLineView.setVisibility(View.VISIBLE);
                mAdContainer.setVisibility(View.VISIBLE);
                final AD ad = result.get(0);
                String imageUrl = ad.getImageUrl();
                if (TextUtils.isEmpty(imageUrl) && ad.getImageUrls() != null && ad.getImageUrls().size() > 0) {
                    imageUrl = ad.getImageUrls().get(0);
                }
                TLog.d(TAG, b.a("") + imageUrl);

                mAdContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAdPresenter.onNativeClicked(v, ad);
                        dismissAllowingStateLoss();
                    }
                });

                mAdPresenter.onNativeExposed(mAdIv, ad);

                AdUtils.setAdPlatformIcon(ad, mAdPlatform);

                Object object = ad.getRaw();
                // Feed ads of type 1 come with their own view and replace the image
                if (object instanceof TTFeedAd && ad.getType() == 1) {
                    TLog.i(TAG, b.a(""));
                    mAdIv.setVisibility(View.GONE);
                    View adView = ((TTFeedAd) object).getAdView();
                    mVideoAdContainer.removeAllViews();
                    mVideoAdContainer.setVisibility(View.VISIBLE);
                    mVideoAdContainer.addView(adView);
                    TLog.i(TAG, b.a(""));
                } else {
                    TLog.i(TAG, b.a(""));
                    mAdIv.setVisibility(View.VISIBLE);
                    mVideoAdContainer.setVisibility(View.GONE);
                    TLog.i(CallerShowSetDoneAdDialog.TAG, b.a("") + imageUrl);
                    com.bumptech.glide.Glide
                            .with(getContext())
                            .load(imageUrl)
                            .listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .transform(new GlideRoundTransform(getContext()))
                            .into(mAdIv);
                }
            }
        }, ADConstant.TU_SET_RING_SUCCESS_DIALOG, 1).setSerialRequestModel();
        if (com.daltedex.dialer.commercial.adbase.util.AdUtils.isAdOpen()) {
            mAdPresenter.fetchIfNeeded();
        } else {
            closeItv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeItv.setVisibility(View.VISIBLE);
                }
            },2000);
        }

        StatRecorder.recordRingToneCore(b.a(""));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (TYPE_CALLER_SHOW.equals(mType)) {
            CsBus.getIns().post(new EventSetShowCallerAdClose(true));
        } else {
            CsBus.getIns().post(new EventSetCallStyleAdClose(true));
        }
    }

    private void hideAd() {
        mSplitLineView.setVisibility(View.GONE);
        mAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdPresenter != null) {
            mAdPresenter.destroy();
            mAdPresenter = null;
        }
    }

    @Override
    public int getWindowGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getWidth() {
        return (int) getContext().getResources().getDimension(R.dimen.dialog_width);
    }

    @Override
    public int getDialogStyle() {
        return R.style.CSBaseSlideDialog;
    }

    @Override
    public float getDimAmount() {
        return 0.55f;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cs_dialog_caller_show_set_ad_done;
    }
}
