package com.daltedex.smartdialer.v6.lottery.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltedex.smartdialer.v6.ringtone.RingColorWebActivity;
import com.daltedex.lottery.dialog.CustomDialog;
import com.elrobex.night.R;
import com.elrobex.night.StringDecoder;

public class PrivacyDialog extends CustomDialog {

    private final Context mContext;

    public PrivacyDialog(Context context, View.OnClickListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null), 360);
        mContext = context;
        setCancelable(false);

        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tvDetail = (TextView) findViewById(R.id.tv_detail);
        String detail = tvDetail.getText().toString();
        SpannableString spannableString = new SpannableString(detail);
        // 使用自定义类设置点击效果和字体颜色
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intentWeb = new Intent(mContext, RingColorWebActivity.class);
                intentWeb.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intentWeb.putExtra(RingColorWebActivity.RING_COLOR_URL, StringDecoder.decode(""));
                mContext.startActivity(intentWeb);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor(StringDecoder.decode("")));
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intentWeb = new Intent(mContext, RingColorWebActivity.class);
                intentWeb.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intentWeb.putExtra(RingColorWebActivity.RING_COLOR_URL, StringDecoder.decode(""));
                mContext.startActivity(intentWeb);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor(StringDecoder.decode("")));
            }
        };
        // 设置点击事件
        spannableString.setSpan(clickableSpan1, 21, 25, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, 26, 30, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());

        tvDetail.setText(spannableString);
    }
}
