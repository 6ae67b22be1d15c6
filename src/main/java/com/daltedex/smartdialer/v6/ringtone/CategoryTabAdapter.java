/*
 * Adapter for a tab grid with two modes. In collapsed mode there are always ten slots and the last
 * one is a "more" button. In expanded mode every tab item gets a slot. The current selection is
 * mSelectItem. Clicking a tab calls setSelectItem, which redraws the old and new positions and
 * then informs the listener, while clicking the more slot calls onMoreItemClick. setTabItems does
 * not notify, so callers must refresh the view afterwards, for example through changeMode.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.util.SkinUtils;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CategoryTabAdapter";

    /**
     * These values serve both as the mode stored in mState and as view types. Only TYPE_MORE means
     * collapsed; any other mState value gives the expanded layout.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_MORE = 1 << 1;

    private Context mContext;
    private TabItem mSelectItem;
    private List<TabItem> mTabItems = new ArrayList<>();
    private OnTabItemSelectListener mOnTabItemSelectListener;
    /**
     * Starts in collapsed mode: ten slots with "more" last.
     */
    private int mState = TYPE_MORE;

    public CategoryTabAdapter(Context context) {
        mContext = context;
    }

    public interface OnTabItemSelectListener {
        void onTabItemSelect(TabItem tabItem);

        void onMoreItemClick();
    }

    void onMoreClick() {
        if (mOnTabItemSelectListener != null) {
            mOnTabItemSelectListener.onMoreItemClick();
        }
    }

    /**
     * Picks the first item whose title matches, or the item at index 1 when none does. With items
     * [A, B, C] and title "X", B is selected. It does nothing with fewer than two items, since
     * index 1 would not exist.
     */
    public void setSelectItem(String title) {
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
            tabItem = mTabItems.get(1);
        }

        if (tabItem != null) {
            setSelectItem(tabItem);
        }
    }

    /**
     * The old index is taken before mSelectItem is replaced so both cells can be redrawn. An item
     * missing from the list triggers no redraw for itself, but the listener is still called.
     */
    public void setSelectItem(TabItem tabItem) {
        TLog.i(TAG, "tab select item is : " + tabItem);

        int oldIndex = -1;
        if (mSelectItem != null) {
            oldIndex = mTabItems.indexOf(mSelectItem);
        }
        mSelectItem = tabItem;
        int newIndex = mTabItems.indexOf(mSelectItem);
        if (oldIndex != -1) {
            notifyItemChanged(oldIndex);
        }
        if (newIndex != -1) {
            notifyItemChanged(newIndex);
        }
        if (mOnTabItemSelectListener != null) {
            mOnTabItemSelectListener.onTabItemSelect(mSelectItem);
        }
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener listener) {
        mOnTabItemSelectListener = listener;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list have no
     * effect.
     */
    public void setTabItems(List<TabItem> tabItems) {
        mTabItems.clear();
        mTabItems.addAll(tabItems);
    }

    /**
     * Returns -1 when nothing is selected or the selected item is no longer in the list.
     */
    public int getSelectPosition() {
        return mTabItems.indexOf(mSelectItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both holder kinds inflate the same layout and differ only in how they bind.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cs_item_tab_normal_layout, parent, false);
        if (viewType == TYPE_MORE) {
            return new MoreViewHolder(view);
        } else {
            return new TabViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final slot is the "more" button, and only in collapsed mode. With ten slots,
        // position 9 is "more" and positions 0–8 are tabs.
        if (mState == TYPE_MORE && position == getItemCount() - 1) {
            return TYPE_MORE;
        }
        else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TabViewHolder) {
            // In collapsed mode there can be fewer than ten items; positions past the end are
            // cleared so they show empty views with no click action.
            if (mTabItems.size() > position) {
                ((TabViewHolder) holder).bindTabItem(mTabItems.get(position), mSelectItem);
            } else {
                ((TabViewHolder) holder).mHintTv.setText("");
                ((TabViewHolder) holder).mIconIv.setImageDrawable(null);
                holder.itemView.setOnClickListener(null);
            }
        }
        else if (holder instanceof MoreViewHolder) {
            ((MoreViewHolder) holder).bind();
        }
    }

    public int getExpandedItemCount() {
        return mTabItems.size();
    }

    @Override
    public int getItemCount() {
        // Collapsed mode always reports ten slots, whatever the list size. With 15 items, tabs 0–8
        // show and the rest stay hidden until expanded. With 4 items, slots 4–8 are blank.
        if (mState == TYPE_MORE) {
            return 10;
        } else {
            return mTabItems.size();
        }
    }

    /**
     * Changing mode alters both the item count and which position is "more", so the whole list is
     * rebound.
     */
    public void changeMode(int state) {
        mState = state;
        notifyDataSetChanged();
    }

    private class TabViewHolder extends RecyclerView.ViewHolder {
        private TextView mHintTv;
        private ImageView mIconIv;

        public TabViewHolder(View itemView) {
            super(itemView);
            mHintTv = ((TextView) itemView.findViewById(R.id.hint_tv));
            mIconIv = ((ImageView) itemView.findViewById(R.id.icon_iv));
        }

        public void bindTabItem(final TabItem tabItem, TabItem select) {
            mHintTv.setText(tabItem.getTitle());

            // The selected state is decided by TabItem.equals, which switches both the icon and
            // the text colour.
            if (tabItem.equals(select)) {
                mIconIv.setImageDrawable(SkinUtils.getDrawable(tabItem.getIconSelect()));
                mHintTv.setTextColor(tabItem.getSelectTitleColor());
            } else {
                mIconIv.setImageDrawable(SkinUtils.getDrawable(tabItem.getIconNormal()));
                mHintTv.setTextColor(tabItem.getNormalTitleColor());
            }

            // The listener is set on every bind because recycled holders are reused for different
            // items.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectItem(tabItem);
                }
            });
        }
    }

    private class MoreViewHolder extends RecyclerView.ViewHolder {

        private TextView mHintTv;
        private ImageView mIconIv;

        public MoreViewHolder(View itemView) {
            super(itemView);

            mHintTv = (TextView) itemView.findViewById(R.id.hint_tv);
            mIconIv = (ImageView) itemView.findViewById(R.id.icon_iv);
        }

        /**
         * The more slot always shows a fixed label, colour and icon, and does not depend on any
         * tab item.
         */
        public void bind() {
            mHintTv.setText("更多");
            mHintTv.setTextColor(SkinUtils.getColor(R.color.cs_tab_menu_normal_text_color));
            mIconIv.setImageDrawable(SkinUtils.getDrawable(R.drawable.cs_more_btn2));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreClick();
                }
            });
        }

        public void bindTabItem(final TabItem tabItem, TabItem select) {
            mHintTv.setText(tabItem.getTitle());
            if (tabItem.equals(select)) {
                mIconIv.setImageDrawable(SkinUtils.getDrawable(tabItem.getIconSelect()));
                mHintTv.setTextColor(tabItem.getSelectTitleColor());
            }
            else {
                mIconIv.setImageDrawable(SkinUtils.getDrawable(tabItem.getIconNormal()));
                mHintTv.setTextColor(tabItem.getNormalTitleColor());
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectItem(tabItem);
                }
            });
        }
    }
}
