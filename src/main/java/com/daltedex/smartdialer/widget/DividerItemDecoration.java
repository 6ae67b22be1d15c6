package com.daltedex.smartdialer.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given height below each list row (the support library stand-in draws no decoration,
 * so the colour is not painted).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHeight;

    public DividerItemDecoration(Resources resources, int colorRes, int heightRes) {
        mHeight = Math.max(1, resources.getDimensionPixelSize(heightRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mHeight);
    }
}
