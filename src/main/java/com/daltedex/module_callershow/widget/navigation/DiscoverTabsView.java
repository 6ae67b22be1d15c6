package com.daltedex.module_callershow.widget.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.module_callershow.R;

/**
 * A row of text tabs; the current one is drawn in the selected colour and a click on a tab is
 * reported with its position.
 */
public class DiscoverTabsView extends LinearLayout {
    public interface OnTabsItemClickListener {
        void onClick(View view, int position);
    }

    private OnTabsItemClickListener mListener;
    private int mCurrentTab = -1;

    public DiscoverTabsView(Context context) {
        this(context, null);
    }

    public DiscoverTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setTabs(String... titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position, true);
                    if (mListener != null) {
                        mListener.onClick(v, position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mCurrentTab = -1;
    }

    public void setCurrentTab(int position, boolean smooth) {
        mCurrentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position
                    ? R.color.discovery_selected_text_color : R.color.discovery_unselected_text_color));
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabsItemClickListener(OnTabsItemClickListener listener) {
        mListener = listener;
    }
}
