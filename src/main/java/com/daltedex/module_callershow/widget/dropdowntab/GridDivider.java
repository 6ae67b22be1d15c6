package com.daltedex.module_callershow.widget.dropdowntab;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.ScreenSizeUtil;

class GridDivider extends RecyclerView.ItemDecoration {
    private int spacing;
    private int spanCount;
    private boolean includeEdge;

    //include edge true means margin at edges e.g. divider width 8, screen width is 80, model width is 10, count of column is 4,
    //then (80 - 4 * 10) will cause a blank region in the right side of the screen, so we allocate it and make an effect
    //like this : |-|
    public GridDivider(Context context, int spanCount, boolean includeEdge) {
        this.spanCount = spanCount;
        int width = ScreenSizeUtil.getScreenSize().widthPixels;
        int itemWidth = DimentionUtil.dp2px(49);
        // Spreads the space left over by the 49dp items evenly over spanCount + 1 gaps. For
        // example, 1080px width with 4 items of 147px gives (1080 - 588) / 5 = 98px.
        this.spacing = (width - itemWidth * spanCount) / (spanCount + 1);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // Each column's left and right insets add up to spacing, and the edge columns get a
            // full gap on their outer side. For example, with spacing 100 and 4 columns, column 0
            // gets left 100 and right 25.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // The extra 13dp on the first row and 11dp on each row match the row height used by
            // DropDownMenuView.expandHeightInPx.
            if (position < spanCount) {
                outRect.top = DimentionUtil.dp2px(13);
            }
            outRect.bottom = DimentionUtil.dp2px(11);
        } else {
            // Without edges, the same split is shifted so the outer edges get no inset.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
