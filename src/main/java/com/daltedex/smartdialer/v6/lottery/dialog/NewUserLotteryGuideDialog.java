package com.daltedex.smartdialer.v6.lottery.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.lottery.LotteryActivity;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.smartdialer.utils.EzalterUtil;
import com.daltedex.smartdialer.v6.ringtone.util.ContextUtil;
import com.elrobex.night.R;
import com.elrobex.night.StringDecoder;

import java.util.HashMap;

public class NewUserLotteryGuideDialog extends Dialog {
    private ImageView mConfirm;
    private ImageView mCancel;
    private Activity mAttachActivity;
    private TextView mShouJiSuiPian;
    private View.OnClickListener mClickListener;

    public NewUserLotteryGuideDialog(Activity activity, View.OnClickListener clickListener) {
        super(activity, R.style.Dialog_Fullscreen);
        mAttachActivity = activity;
        mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(EzalterUtil.getFlag_prize_p40Param()){
            setContentView(R.layout.dialog_lottery_newuser_guide_p40);
        }else {
            setContentView(R.layout.dialog_lottery_newuser_guide);
        }

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        int width = mAttachActivity.getResources().getDisplayMetrics().widthPixels;

        params.y = -100;
        params.width = width;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);

        mShouJiSuiPian = (TextView) findViewById(R.id.tv_shoujisuipian);
        mConfirm = (ImageView) findViewById(R.id.img_confirm);
        mCancel = (ImageView) findViewById(R.id.img_close);
        mCancel.setVisibility(View.INVISIBLE);
        SpannableStringBuilder totalBuilder = new SpannableStringBuilder(StringDecoder.decode(""));
        totalBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(EzalterUtil.getFlag_prize_p40Param() ? StringDecoder.decode("") : StringDecoder.decode(""))), 8, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //设置颜色
        totalBuilder.setSpan(new AbsoluteSizeSpan(23, true), 8, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mShouJiSuiPian.setText(totalBuilder);
        mCancel.postDelayed(() -> mCancel.setVisibility(View.VISIBLE), 2000);
        mCancel.setOnClickListener(v -> {
            if (!ContextUtil.activityIsAlive(mAttachActivity)) return;
            if (isShowing())
                dismiss();
            if (mClickListener != null) {
                mClickListener.onClick(v);
            }
            HashMap<String, Object> params1 = new HashMap<>();
            params1.put(StringDecoder.decode(""), 6010);
            LotteryStatRecorder.recordEvent(StringDecoder.decode(""), params1);
        });
        mConfirm.setOnClickListener(v -> {
            if (!ContextUtil.activityIsAlive(mAttachActivity)) return;
            if (isShowing())
                dismiss();
            if (mClickListener != null) {
                mClickListener.onClick(v);
            }
            LotteryActivity.start(6010, getContext());
            HashMap<String, Object> params12 = new HashMap<>();
            params12.put(StringDecoder.decode(""), 6010);
            LotteryStatRecorder.recordEvent(StringDecoder.decode(""), params12);
        });
    }
}
