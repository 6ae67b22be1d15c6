package com.daltedex.module_idiomhero.crosswords;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.daltedex.ads.platform.AD;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.commercial.AdConstants;
import com.daltedex.module_idiomhero.commercial.InfoFlowAdHelper;
import com.daltedex.module_idiomhero.common.StatConstants;
import com.daltedex.module_idiomhero.crosswords.data.PassLimit;
import com.daltedex.module_idiomhero.crosswords.view.BaseDialog;
import com.daltedex.module_idiomhero.crosswords.view.GradientTextView;
import com.daltedex.module_idiomhero.crosswords.view.StrokeGradientColorFontTextView;
import com.daltedex.module_idiomhero.manager.SoundManager;
import com.daltedex.module_idiomhero.utils.AnimationUtil;
import com.daltedex.module_idiomhero.utils.ContextUtil;
import com.daltedex.module_idiomhero.utils.DensityUtil;
import com.elrobex.night.b;

public class DialogManager {

    public static final String TAG = b.a("");

    //显示关卡成语目标弹窗
    public static Dialog showTargetDialog(final Activity activity, PassLimit bean, final boolean startShow, boolean highlight, int level) {
        if (!ContextUtil.activityIsAlive(activity)) {
            return null;
        }
        if (bean == null) {
            return null;
        }
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_guanqia_target_old, null);
        final BaseDialog dialog = new BaseDialog(activity);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.scale_dialog_animation);//设置窗口弹出动画
        dialog.show();

        StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""), b.a(""));

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);

        StrokeGradientColorFontTextView tvStarNum = layout.findViewById(R.id.star_number_text);
        tvStarNum.setText(b.a("") + bean.starLimit);
        if (highlight) {
            ScaleAnimation anim = AnimationUtil.initScaleAnimForStarCount();
            if (anim != null && tvStarNum != null) {
                tvStarNum.setFontTextColor(Color.parseColor(b.a("")), Color.parseColor(b.a("")));
                tvStarNum.startAnimation(anim);
            }
        }

        GradientTextView target1 = layout.findViewById(R.id.target_1);
        GradientTextView target2 = layout.findViewById(R.id.target_2);
        GradientTextView target3 = layout.findViewById(R.id.target_3);
        target1.setText(bean.getLimitString(0));
        target2.setText(bean.getLimitString(1));
        target3.setText(bean.getLimitString(2));

        final ImageView ivStart = layout.findViewById(R.id.guanqia_start);
        if (startShow) {
            //是否高亮
            ivStart.setImageDrawable(highlight ? activity.getResources().getDrawable(R.drawable.idiom_guanqia_start_highlight) :
                    activity.getResources().getDrawable(R.drawable.idiom_guanqia_start_normal));
        } else {
            ivStart.setImageDrawable(activity.getResources().getDrawable(R.drawable.idiom_guanqia_start_normal_2));
        }
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""), startShow);
                SoundManager.getSoundManager().playClickEnter();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        TextView tvLevel = layout.findViewById(R.id.level_tv);
        tvLevel.setText(b.a("") + level + b.a(""));

        GradientTextView tvUpgrade = layout.findViewById(R.id.upgrade_tv);
        if (highlight) {
            tvUpgrade.setVisibility(View.VISIBLE);
        } else {
            tvUpgrade.setVisibility(View.GONE);
        }

        LinearLayout ll = layout.findViewById(R.id.dialog_ll);
        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
        if (highlight) {
            llParams.topMargin = DensityUtil.dp2px(75f);
        } else {
            llParams.topMargin = DensityUtil.dp2px(27f);
        }
        ll.setLayoutParams(llParams);

        ImageView mInfoFlowView = layout.findViewById(R.id.lottery_ad);
        final ConstraintLayout mInfoFlowContainer = layout.findViewById(R.id.ad_container);
        final FrameLayout mAdView = layout.findViewById(R.id.adview);
        final TextView mAdTv = layout.findViewById(R.id.ad_tv);
        final ImageView mAdLottie = layout.findViewById(R.id.ad_lottie);
        mAdTv.setSelected(true);
        final InfoFlowAdHelper mInfoFlowAdHelper = new InfoFlowAdHelper(activity, AdConstants.AD_TARGET_DIALOG_TU);
        mInfoFlowAdHelper.setCallback(new InfoFlowAdHelper.ICallback() {
            @Override
            public void onVideoSuccess(final AD ad, View adView) {
                if (!ContextUtil.activityIsAlive(activity)) {
                    return;
                }
                mInfoFlowContainer.setVisibility(View.VISIBLE);
                mAdLottie.setVisibility(View.VISIBLE);
                Glide.with(BaseUtil.getAppContext()).load(R.drawable.guanggaoshanshuo).into(mAdLottie);
                if (ad.getRaw() instanceof TTFeedAd) {
                    if (ad.getType() == 1) {
                        mAdView.setVisibility(View.VISIBLE);
                        TTFeedAd videoAd = (TTFeedAd) ad.getRaw();
                        ViewParent parent = videoAd.getAdView().getParent();
                        if (parent instanceof ViewGroup) {
                            if (parent != null) {
                                ((ViewGroup) parent).removeView(videoAd.getAdView());
                            }
                        }
                        mAdView.removeAllViews();
                        mAdView.addView(videoAd.getAdView());
                        mAdTv.setText(videoAd.getTitle());
                        mInfoFlowContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mInfoFlowAdHelper.click(mAdView, ad);
                            }
                        });
                        mInfoFlowAdHelper.expose(mAdView, ad);
                    }
                }
            }

            @Override
            public void onImageSuccess(final AD ad) {
                if (!ContextUtil.activityIsAlive(activity)) {
                    return;
                }
                mInfoFlowContainer.setVisibility(View.VISIBLE);
                mAdLottie.setVisibility(View.VISIBLE);
                Glide.with(BaseUtil.getAppContext()).load(R.drawable.guanggaoshanshuo).into(mAdLottie);
                Glide.with(activity).load(ad.getImageUrl()).into(mInfoFlowView);
                mAdTv.setText(ad.getTitle());
                mInfoFlowView.setVisibility(View.VISIBLE);
                mInfoFlowContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mInfoFlowAdHelper.click(mInfoFlowView, ad);
                    }
                });
                mInfoFlowAdHelper.expose(mInfoFlowView, ad);
            }
        });
        mInfoFlowAdHelper.fetchAd();
        return dialog;
    }

}
