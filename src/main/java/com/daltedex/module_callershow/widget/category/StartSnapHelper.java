package com.daltedex.module_callershow.widget.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * When a horizontal tab row stops scrolling, it is moved so that a tab starts at its left edge:
 * the first visible tab if more than half of it shows, else the one after it.
 */
public class StartSnapHelper extends RecyclerView.OnScrollListener {

    public StartSnapHelper() {
    }

    public StartSnapHelper(Context context, int spanCount) {
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(this);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getChildCount() == 0) {
            return;
        }
        View first = recyclerView.getChildAt(0);
        int offset = first.getLeft() - recyclerView.getPaddingLeft();
        if (offset == 0) {
            return;
        }
        int dx = -offset > first.getWidth() / 2 ? first.getWidth() + offset : offset;
        recyclerView.smoothScrollBy(dx, 0);
    }
}
