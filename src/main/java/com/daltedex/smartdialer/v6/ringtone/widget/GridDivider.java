package com.daltedex.smartdialer.v6.ringtone.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.smartdialer.utils.ScreenSizeUtil;
import com.elrobex.night.R;
import com.elrobex.night.b;

public class GridDivider extends RecyclerView.ItemDecoration {

    private static final String TAG = b.a("");

    private int spacing;
    private int spanCount;

    private static final int sItemWidth = 54;

    public GridDivider(Context context, int spanCount) {
        this.spanCount = spanCount;
        int widthPixels = ScreenSizeUtil.getScreenSize().widthPixels;
        int itemWidth = DimentionUtil.dp2px(sItemWidth);
        this.spacing = (widthPixels - itemWidth * spanCount) / (spanCount + 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int columnIndex = parent.getChildAdapterPosition(view) % spanCount;
        outRect.left = spacing - columnIndex * spacing / spanCount;
        outRect.right = (columnIndex + 1) * spacing / spanCount;
        outRect.top = DimentionUtil.getDimen(R.dimen.cs_tab_item_margin_top);
    }

    private boolean isLastColumn(int position, int spanCount) {
        boolean result = position % spanCount == spanCount - 1;
        TLog.i(TAG, b.a(""), position, result);
        return result;
    }

    private boolean isFirstColumn(int position, int spanCount) {
        if (position == 0) {
            return true;
        }
        boolean result = position % spanCount == 0 && position / spanCount != 0;
        TLog.i(TAG, b.a(""), position, result);
        return result;
    }
}
