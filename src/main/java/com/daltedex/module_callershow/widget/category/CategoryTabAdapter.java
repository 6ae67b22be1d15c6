/*
 * Feeds a RecyclerView of category tabs built from TabItem objects and tracks which tab is
 * selected. CategoryView switches the layout mode through changeMode. In double-line mode the
 * adapter reports a fixed grid of ten cells whose last cell is a More button; in the other modes
 * it reports one cell per item. Selecting a tab, by tap or through setSelectItem, rebinds the old
 * and new cells so their icon and text colour swap, then notifies the OnTabItemSelectListener. The
 * More cell reports onMoreItemClick to that same listener.
 */
package com.daltedex.module_callershow.widget.category;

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

public class CategoryTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = CategoryTabAdapter.class.getSimpleName();
    /**
     * Owned list: setTabItems copies the caller's items into it, so later changes to the caller's
     * list are not seen here.
     */
    private List<TabItem> mTabItems = new ArrayList<>();
    private Context mContext;
    /**
     * Compared with equals, both by indexOf and when highlighting in bindTabItem. If it is not in
     * mTabItems, getSelectPosition returns -1.
     */
    private TabItem mSelectItem;
    private OnTabItemSelectListener mOnTabItemSelectListener;
    /**
     * Layout mode copied from CategoryView; it decides both getItemCount and whether the last
     * position becomes the More cell.
     */
    private int mState = CategoryView.MODE_DOUBLE_LINES;

    public CategoryTabAdapter(Context context) {
        this.mContext = context;
    }

    void onMoreClick() {
        if (mOnTabItemSelectListener != null) {
            mOnTabItemSelectListener.onMoreItemClick();
        }
    }

    /**
     * Needs setTabItems to have run first: with fewer than two items nothing happens, and when no
     * title matches, the item at index 1 is selected. A null title only matches an item whose
     * title is also null.
     */
    public void setSelectItem(String catTitle) {
        // 在界面进入后，根据tabTitle匹配出对应tab，传入setSelectItem
        if (mTabItems != null && mTabItems.size() >= 2) {
            TabItem itemToSelect = null;
            for (TabItem tabItem : mTabItems) {
                if (TextUtils.equals(tabItem.getTitle(), catTitle)) {
                    itemToSelect = tabItem;
                    break;
                }
            }

            if (itemToSelect == null) {
                itemToSelect = mTabItems.get(1);
            }

            if (itemToSelect != null) {
                setSelectItem(itemToSelect);
            }
        }
    }

    /**
     * Positions are looked up before and after the swap so only the two affected cells rebind; -1
     * means the item is not in the list, and its notify is skipped. The listener fires even when
     * the same item is selected again.
     */
    public void setSelectItem(TabItem selectItem) {
        TLog.i(TAG, "tab select item is : " + selectItem);
        int lastPosition = -1;
        if (mSelectItem != null) {
            lastPosition = mTabItems.indexOf(mSelectItem);
        }
        mSelectItem = selectItem;
        int newPosition = mTabItems.indexOf(mSelectItem);
        if (lastPosition != -1) {
            notifyItemChanged(lastPosition);
        }
        if (newPosition != -1) {
            notifyItemChanged(newPosition);
        }
        if (mOnTabItemSelectListener != null) {
            mOnTabItemSelectListener.onTabItemSelect(mSelectItem);
        }
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener onTabItemSelectListener) {
        this.mOnTabItemSelectListener = onTabItemSelectListener;
    }

    /**
     * Sends no change notification itself.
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
        // Both view types inflate the same item layout; only the holder class, and so the binding,
        // differs.
        View view = BaseUtil.getAdapter().skinInflate(context, R.layout.cs_item_tab_normal_layout, parent, false);

        if (viewType == TYPE_MORE) {
            return new MoreViewHolder(view);
        } else {
            return new TabViewHolder(view);
        }
    }

    private static final int TYPE_MORE = 2;
    private static final int TYPE_NORMAL = 1;

    @Override
    public int getItemViewType(int position) {
        // Example: double-line mode gives ten cells (positions 0–9), so position 9 is the More
        // cell and at most the first nine items are shown.
        if (mState == CategoryView.MODE_DOUBLE_LINES && position == getItemCount()-1) {
            return TYPE_MORE;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TabViewHolder) {
            // In double-line mode the cell count is fixed, so with fewer items than cells the
            // extra positions are cleared so they show empty views with no click action.
            if (mTabItems.size() > position) {
                TabItem tabItem = mTabItems.get(position);
                ((TabViewHolder)holder).bindTabItem(tabItem, mSelectItem);
            } else {
                ((TabViewHolder) holder).mHintTv.setText("");
                ((TabViewHolder) holder).mIconIv.setImageDrawable(null);
                holder.itemView.setOnClickListener(null);
            }
        } else if (holder instanceof MoreViewHolder) {
            ((MoreViewHolder)holder).bind();
        }
    }

    /**
     * Real item count, independent of mode; CategoryView uses it to size the expanded grid.
     */
    public int getExpandedItemCount() {
        return mTabItems.size();
    }

    @Override
    public int getItemCount() {
        // Only MODE_DOUBLE_LINES uses the fixed count 2 * SPAN_COUNT = 10; MODE_ONLY_TWO_LINES,
        // single-line and triple-line modes list every item.
        if (mState == CategoryView.MODE_DOUBLE_LINES) {
            return 2 * CategoryView.SPAN_COUNT;
        }

        return mTabItems.size();
    }

    /**
     * A full refresh is needed because the mode changes both the item count and the view type of
     * the last position.
     */
    public void changeMode(int categoryMode) {
        mState = categoryMode;
        notifyDataSetChanged();
    }

    private class TabViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIconIv;
        private TextView mHintTv;

        public TabViewHolder(View itemView) {
            super(itemView);

            this.mHintTv = (TextView) itemView.findViewById(R.id.hint_tv);
            mIconIv = (ImageView) itemView.findViewById(R.id.icon_iv);
        }

        public void bindTabItem(final TabItem tabItem, TabItem selectItem) {
            mHintTv.setText(tabItem.getTitle());
            // Highlight is decided at bind time against the passed selection, which is why
            // setSelectItem notifies both the old and the new position.
            if (tabItem.equals(selectItem)) {
                mIconIv.setImageDrawable(SkinUtils.getDrawable(tabItem.getIconSelect()));
                mHintTv.setTextColor(tabItem.getSelectTitleColor());
            } else {
                mIconIv.setImageDrawable(SkinUtils.getDrawable(tabItem.getIconNormal()));
                mHintTv.setTextColor(tabItem.getNormalTitleColor());
            }
            // A fresh click listener is set on every bind because holders are recycled across
            // positions.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelectItem(tabItem);
                }
            });
        }
    }

    private class MoreViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIconIv;
        private TextView mHintTv;

        public MoreViewHolder(View itemView) {
            super(itemView);

            this.mHintTv = (TextView) itemView.findViewById(R.id.hint_tv);
            mIconIv = (ImageView) itemView.findViewById(R.id.icon_iv);
        }

        public void bind() {
            mHintTv.setText("更多");
            mHintTv.setTextColor(SkinUtils.getColor(R.color.cs_tab_menu_normal_text_color));

            mIconIv.setImageDrawable(SkinUtils.getDrawable(R.drawable.cs_more_btn));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreClick();
                }
            });
        }

        public void bindTabItem(final TabItem tabItem, TabItem selectItem) {
            mHintTv.setText(tabItem.getTitle());
            if (tabItem.equals(selectItem)) {
                mIconIv.setImageDrawable(SkinUtils.getDrawable(tabItem.getIconSelect()));
                mHintTv.setTextColor(tabItem.getSelectTitleColor());
            } else {
                mIconIv.setImageDrawable(SkinUtils.getDrawable(tabItem.getIconNormal()));
                mHintTv.setTextColor(tabItem.getNormalTitleColor());
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setSelectItem(tabItem);
                }
            });
        }
    }

    /**
     * CategoryView wraps the caller's implementation to record a stat event on each selection and
     * to expand the grid on More.
     */
    public interface OnTabItemSelectListener {
        void onTabItemSelect(TabItem tabItem);
        void onMoreItemClick();
    }
}
