package com.daltedex.lottery.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.elrobex.night.b;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int column;

    public SpaceItemDecoration(int space, int column) {
        this.space = (int) (space / 3.f);
        this.column = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = parent.getChildAdapterPosition(view) % column;

        Log.i(b.a(""), b.a("") + index);
        outRect.bottom = this.space *3;
        outRect.left =index * this.space;
    }
}
