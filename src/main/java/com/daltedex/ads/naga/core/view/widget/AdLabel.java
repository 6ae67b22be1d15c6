package com.daltedex.ads.naga.core.view.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.ads.naga.internal.Checks;
import com.elrobex.night.StringDecoder;

public class AdLabel extends FrameLayout {

    public AdLabel(Context context) {
        this(context, null);
    }

    public AdLabel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int hpadding = Checks.dpToPx(3, context);
        int vpadding = Checks.dpToPx(1, context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(hpadding, vpadding, hpadding, vpadding);
        final GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(Checks.dpToPx(3, context));
        background.setColor(0x80626262);
        linearLayout.setBackground(background);
        LayoutParams fllp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fllp.gravity = Gravity.CENTER;
        addView(linearLayout, fllp);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0x80FFFFFF);
        textView.setTextSize(10f);
        textView.setText(StringDecoder.decode(""));
        textView.setIncludeFontPadding(false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(textView, lp);
    }

}
