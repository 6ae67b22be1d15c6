package com.daltedex.smartdialer.hometown.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** The hometown lists' layout manager. */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
