/*
 * A RecyclerView adapter for the tab strip that keeps the list of tabs and one selected TabItem.
 * Selection can be made by title, by item, or by a tap, and every route goes through
 * setSelectItem(TabItem). That method refreshes the old and new rows plus row 5, then notifies the
 * single registered listener. Binding styles a tab as selected when it equals the selection, or
 * when it is the KIND_NAME tab and the selection's title is none of the five fixed titles checked
 * in bindTabItem.
 */
package com.daltedex.module_callershow.widget.dropdowntab;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.TabItem;

import java.util.ArrayList;
import java.util.List;

public class NaviTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "NaviTabAdapter";
    private List<TabItem> mTabItems = new ArrayList<>();
    public static final String KIND_NAME = "更多";

    private OnTabItemSelectListener mOnTabItemSelectListener;
    private TabItem mSelectItem;

    public void setSelectItem(String title) {
        // Does nothing while fewer than two tabs are loaded. A title that matches no tab falls
        // back to the first tab.
        if (mTabItems == null || mTabItems.size() < 2) {
            return;
        }
        TabItem tabItem = null;
        for (TabItem item : mTabItems) {
            if (TextUtils.equals(item.getTitle(), title)) {
                tabItem = item;
                break;
            }
        }
        if (tabItem == null) {
            tabItem = mTabItems.get(0);
        }
        if (tabItem != null) {
            setSelectItem(tabItem);
        }
    }

    /**
     * Positions come from indexOf and so rely on TabItem.equals. An item that is not in the list
     * still becomes the selection, but no row of its own is refreshed.
     */
    public void setSelectItem(TabItem item) {
        TLog.i(TAG, "tab select item is : " + item);
        int oldSelectIndex = -1;
        if (mSelectItem != null) {
            oldSelectIndex = mTabItems.indexOf(mSelectItem);
        }
        mSelectItem = item;
        int newSelectIndex = mTabItems.indexOf(mSelectItem);
        if (oldSelectIndex != -1) {
            notifyItemChanged(oldSelectIndex);
        }
        if (newSelectIndex != -1) {
            notifyItemChanged(newSelectIndex);
        }
        //refresh the "more" tab at position 5
        notifyItemChanged(5);

        // Fires for programmatic selections too, not only taps, so callers of setSelectItem also
        // trigger the listener.
        if (mOnTabItemSelectListener != null) {
            mOnTabItemSelectListener.onTabItemSelect(mSelectItem);
        }
    }

    public int getItemIndex(TabItem item) {
        return mTabItems.indexOf(item);
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener onTabItemSelectListener) {
        mOnTabItemSelectListener = onTabItemSelectListener;
    }

    /**
     * Copies the given items into the adapter's own list. It does not notify a data change, so new
     * items appear on the next layout or rebind.
     */
    public void setTabItems(List<TabItem> tabItems) {
        mTabItems.clear();
        mTabItems.addAll(tabItems);
    }

    public int getSelectPosition() {
        return mTabItems.indexOf(mSelectItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View item = BaseUtil.getAdapter().skinInflate(context, R.layout.cs_navigate_tab_layout, parent, false);
        return new TabViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TabViewHolder) holder).bindTabItem(mTabItems.get(position), mSelectItem);
    }

    @Override
    public int getItemCount() {
        return mTabItems.size();
    }

    public interface OnTabItemSelectListener {
        void onTabItemSelect(TabItem tabItem);
    }


    private class TabViewHolder extends RecyclerView.ViewHolder {
        private TextView mHintTv;
        private View mLine;
        public TabViewHolder(View itemView) {
            super(itemView);
            mHintTv = (TextView) itemView.findViewById(R.id.hint_tv);
            mLine = itemView.findViewById(R.id.line);
        }

        public void bindTabItem(final TabItem tabItem, TabItem selectItem) {
            mHintTv.setText(tabItem.getTitle());
            // For example, with the selection titled HOT_NAME the KIND_NAME tab stays plain. With
            // a category outside the five listed titles selected, "more" shows as selected
            // alongside it.
            boolean isKindSelect = TextUtils.equals(tabItem.getTitle(), KIND_NAME)
                    && !TextUtils.equals(selectItem.getTitle(), DropDownMenuView.HOT_NAME)
                    && !TextUtils.equals(selectItem.getTitle(), DropDownMenuView.GRAVITY_NAME)
                    && !TextUtils.equals(selectItem.getTitle(), DropDownMenuView.LATEST_NAME)
                    && !TextUtils.equals(selectItem.getTitle(), "小姐姐")
                    && !TextUtils.equals(selectItem.getTitle(), "萌宠");
            if (tabItem.equals(selectItem) || isKindSelect) {
                mHintTv.setTextColor(tabItem.getSelectTitleColor());
                mHintTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLine.setVisibility(View.VISIBLE);
                DrawableCompat.setTint(mLine.getBackground(), tabItem.getSelectTitleColor());
            } else {
                mHintTv.setTextColor(tabItem.getNormalTitleColor());
                mHintTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mLine.setVisibility(View.GONE);
            }
            // The click listener is replaced on every bind, so it always selects the item
            // currently shown in this recycled row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NaviTabAdapter.this.setSelectItem(tabItem);
                }
            });
        }
    }

}
