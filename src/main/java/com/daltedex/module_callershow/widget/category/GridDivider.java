/*
 * Item decoration that spreads a grid of 54dp items across the screen with equal gaps, including
 * both outer edges.
 */
package com.daltedex.module_callershow.widget.category;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.ScreenSizeUtil;
import com.daltedex.module_callershow.R;

public class GridDivider extends RecyclerView.ItemDecoration {
    private static final String TAG = "GridDivider";

    private int spanCount;
    private static final int sItemWidth = 54;

    private int spacing;

    public GridDivider(Context context, int col) {
        spanCount = col;

        // The leftover width is split into col + 1 gaps, based on the screen width rather than the
        // RecyclerView's own width.
        spacing = (ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.dp2px(sItemWidth) * col) / (col + 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;

        // Each column's left and right shares add up so that every gap equals spacing: with 4
        // columns and spacing 50, column 0 gets 50 and 12, column 1 gets 38 and 25, and column 3
        // gets 13 and 50.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;

        outRect.top = DimentionUtil.getDimen(R.dimen.cs_tab_item_margin_top);
    }

    private boolean isLastColumn(int childAdapterPosition, int spanCount) {
        boolean result = (childAdapterPosition % spanCount) == (spanCount - 1);
        TLog.i(TAG, "%d isLastColumn : %b", childAdapterPosition, result);
        return result;
    }

    /**
     * Position 0 returns early; any other position is true only when it is a multiple of
     * spanCount.
     */
    private boolean isFirstColumn(int childAdapterPosition, int spanCount) {
        if (childAdapterPosition == 0) return true;

        boolean result = childAdapterPosition % spanCount == 0
                && childAdapterPosition / spanCount != 0;

        TLog.i(TAG, "%d isFirstColumn : %b", childAdapterPosition, result);
        return result;
    }
}
