/*
 * Adds spacing around the cells of a two-column RecyclerView. Even positions get a 5dp right gap
 * and odd positions a 5dp left gap, so neighbouring cells are 10dp apart, and every cell gets 5dp
 * above and below.
 */
package com.daltedex.module_callershow.showlist;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.dialer.base.baseutil.DimentionUtil;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        if (position % 2 == 0) { // 两栏布局
            outRect.right = DimentionUtil.dp2px(5);
        } else {
            outRect.left = DimentionUtil.dp2px(5);
        }
        outRect.top = outRect.bottom = DimentionUtil.dp2px(5);
    }
}
