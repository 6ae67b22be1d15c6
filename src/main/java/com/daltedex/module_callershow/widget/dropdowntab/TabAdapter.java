/*
 * A RecyclerView adapter that shows a row of tabs, each with a title and an icon, and keeps one
 * tab marked as selected. Selection is stored as a TabItem reference and located by position with
 * indexOf, so both setters notify only the previously selected row and the newly selected row.
 * Those two rows rebind with the selected or normal icon and text color. A row click first updates
 * the selection and then passes the selected item to the listener. setTabItems replaces the list
 * without notifying, so the caller must trigger a refresh.
 */
package com.daltedex.module_callershow.widget.dropdowntab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.TabItem;
import com.daltedex.module_callershow.util.SkinUtils;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = TabAdapter.class.getSimpleName();

    /**
     * Tab的展示item
     */
    private List<TabItem> mTabItems = new ArrayList<>();
    /**
     * Called from a row click after the selection has changed. It may be null, in which case
     * clicks only change the selection.
     */
    private OnTabItemSelectListener mOnTabItemSelectListener;
    /**
     * 当前选中的item
     */
    private TabItem mSelectItem;

    /**
     * Selects the first item whose title matches, using the null-safe TextUtils.equals. If no
     * title matches, it falls back to the item at index 1, which is why fewer than two items
     * returns early with nothing changed. For example, title "X" with items [A, B, C] selects B.
     */
    public void setSelectItem(String title){
        if (mTabItems == null || mTabItems.size() < 2){
            return;
        }
        TabItem selectItem = null;
        for (TabItem tabItem: mTabItems){
            if (TextUtils.equals(tabItem.getTitle(), title)){
                selectItem = tabItem;
                break;
            }
        }
        if (null == selectItem){
            // 未找到时默认选中第二个item
            selectItem = mTabItems.get(1);
        }
        if (null != selectItem){
            setSelectItem(selectItem);
        }
    }

    /**
     * Reads the old index before replacing mSelectItem so that both rows can be refreshed. indexOf
     * compares with equals. An index of -1, such as an old selection dropped by setTabItems or an
     * item not in the list, skips that row's notify, but mSelectItem is still replaced.
     */
    public void setSelectItem(TabItem selectItem) {
        TLog.i(TAG, "tab select item is : " + selectItem);
        int curSelectIdx = -1;
        if (mSelectItem != null) {
            curSelectIdx = mTabItems.indexOf(mSelectItem);
        }
        mSelectItem = selectItem;
        int newSelectIdx = mTabItems.indexOf(mSelectItem);
        if (curSelectIdx != -1) {
            notifyItemChanged(curSelectIdx);
        }

        if (newSelectIdx != -1) {
            notifyItemChanged(newSelectIdx);
        }
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener onTabItemSelectListener) {
        this.mOnTabItemSelectListener = onTabItemSelectListener;
    }

    /**
     * Copies into the adapter's own list. It neither notifies nor clears mSelectItem, so a stale
     * selection simply matches no row.
     */
    public void setTabItems(List<TabItem> tabItems) {
        mTabItems.clear();
        mTabItems.addAll(tabItems);
    }

    /**
     * Returns -1 when nothing is selected or the selection is no longer in the list.
     */
    public int getSelectPosition() {
        return mTabItems.indexOf(mSelectItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Every row uses this one layout, and viewType is ignored.
        View itemView = BaseUtil.getAdapter().skinInflate(context, R.layout.cs_item_tab_normal_layout, parent, false);
        return new TabViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabViewHolder TabViewHolder = (TabViewHolder) holder;
        TabViewHolder.bindTabItem(mTabItems.get(position), mSelectItem);
    }

    @Override
    public int getItemCount() {
        return mTabItems.size();
    }

    private class TabViewHolder extends RecyclerView.ViewHolder {
        private TextView mHintTv;
        private ImageView mIconIv;

        public TabViewHolder(View itemView) {
            super(itemView);
            mHintTv = (TextView) itemView.findViewById(R.id.hint_tv);
            mIconIv = (ImageView) itemView.findViewById(R.id.icon_iv);
        }

        /**
         * Selection is decided with equals against the adapter's current selection. The click
         * listener is replaced on every bind so that it captures the item now shown in this
         * recycled view.
         */
        public void bindTabItem(final TabItem tabItem, TabItem selectedItem) {
            mHintTv.setText(tabItem.getTitle());
            if (tabItem.equals(selectedItem)) {
                mIconIv.setImageDrawable(SkinUtils.getDrawable(tabItem.getIconSelect()));
                mHintTv.setTextColor(SkinUtils.getColor(R.color.discovery_selected_text_color));
            } else {
                mIconIv.setImageDrawable(SkinUtils.getDrawable(tabItem.getIconNormal()));
                mHintTv.setTextColor(SkinUtils.getColor(R.color.discovery_unselected_text_color));
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is updated before the callback, so the listener receives
                    // mSelectItem, which by then equals the clicked tabItem.
                    setSelectItem(tabItem);
                    if (null != mOnTabItemSelectListener) {
                        mOnTabItemSelectListener.onTabItemSelect(mSelectItem);
                    }
                }
            });
        }
    }

    public interface OnTabItemSelectListener {
        void onTabItemSelect(TabItem tabItem);
    }
}
