package com.daltedex.smartdialer.v6.ringtone.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.smartdialer.utils.ScreenSizeUtil;
import com.elrobex.night.R;

public class LinearDivider extends RecyclerView.ItemDecoration {

    private int mSpacing;
    private final static int sItemWidth = 56;

    public LinearDivider(Context context, int spanCount) {
        mSpacing = (ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.dp2px(sItemWidth) * spanCount) / (spanCount + 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = mSpacing;
        } else {
            outRect.left = 0;
        }

        outRect.top = DimentionUtil.getDimen(R.dimen.cs_tab_item_margin_top);
        outRect.bottom = DimentionUtil.getDimen(R.dimen.cs_tab_item_margin_bottom);
        outRect.right = mSpacing;
    }
}
