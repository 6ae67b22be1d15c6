/*
 * Spaces a horizontal row of amount 56dp items with equal gaps across the screen width.
 */
package com.daltedex.module_callershow.widget.category;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.ScreenSizeUtil;
import com.daltedex.module_callershow.R;

public class LinearDivider extends RecyclerView.ItemDecoration {
    private static final int sItemWidth = 56;

    private int mSpacing;

    public LinearDivider(Context context, int amount) {
        super();

        // For example, at 1080px, density 3 and amount 5: (1080 - 840) / 6 = 40.
        mSpacing = (ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.dp2px(sItemWidth) * amount) / (amount + 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the first laid-out item gets a left gap, and every item gets one on its right, so
        // amount items give amount + 1 gaps.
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
