/*
 * Item offsets for a horizontal tab list: the first item gets mHeadSpace on its left and the rest
 * get none. Every item gets 13dp on top and mNormalSpace on its right.
 */
package com.daltedex.module_callershow.widget.dropdowntab;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.dialer.base.baseutil.DimentionUtil;

class LinearDivider extends RecyclerView.ItemDecoration {
    private int mHeadSpace;
    private int mNormalSpace;

    public LinearDivider(int headSpace, int normalSpace) {
        this.mHeadSpace = headSpace;
        this.mNormalSpace = normalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views not bound to an adapter position give -1, so they take the zero left inset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = mHeadSpace;
        } else {
            outRect.left = 0;
        }
        outRect.top = DimentionUtil.dp2px(13);
        outRect.right = mNormalSpace;
    }
}
