package com.daltedex.smartdialer.v6.ringtone.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.smartdialer.utils.ScreenSizeUtil;
import com.elrobex.night.R;

public class ExtraMoreButton extends ConstraintLayout {
    public ExtraMoreButton(Context context) {
        this(context, null);
    }

    public ExtraMoreButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ExtraMoreButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cs_view_extra_more_layout_ring, this, true);

        int itemWidth = DimentionUtil.dp2px(60);
        int widthPadding = (ScreenSizeUtil.getScreenSize().widthPixels - itemWidth * 5) / 6;
        setPadding(
                widthPadding / 2,
                DimentionUtil.getDimen(R.dimen.cs_tab_item_margin_top),
                widthPadding,
                0);
    }
}
