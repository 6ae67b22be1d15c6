/*
 * Shows the same four-column tab grid as AllTabFragment, but in a full-width, wrap-content
 * PopupWindow dropped below an anchor view. The content is built once in the constructor.
 * showAsDropDown records the current tab, shows the popup, and then pushes that tab to the
 * adapter. Any dismissal reports mSelectTabItem to the listener: the tapped tab if one was chosen,
 * otherwise the tab passed to the last showAsDropDown.
 */
package com.daltedex.module_callershow.widget.dropdowntab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.TabItem;
import com.daltedex.module_callershow.util.SkinUtils;

import java.util.List;

public class AllTabPopupView extends PopupWindow {

    private AllTabFragment.TabSelectListener mListener;
    private TabAdapter mTabAdapter;
    private RecyclerView mTabRecyclerView;
    private View mTabWrapper;
    private GridDivider mGridDecoration;
    private List<TabItem> mTabItems;
    private TabItem mSelectTabItem;

    public static AllTabPopupView newInstance(Context context,
                                              AllTabFragment.TabSelectListener listener,
                                              List<TabItem> items) {
        return new AllTabPopupView(context, listener, items);
    }


    public AllTabPopupView(Context context,
                            AllTabFragment.TabSelectListener listener,
                            List<TabItem> items) {
        super(context);
        mListener = listener;
        mTabItems = items;
        // renderView runs before any show, while mSelectTabItem is still null, so the adapter gets
        // its real selection later in showAsDropDown.
        View contentView = renderView(context);

        //set content view.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(contentView);

        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(false);
        this.setFocusable(true);
    }

    private View renderView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.cs_all_tab_fragment, null);
        mTabWrapper = rootView.findViewById(R.id.root);
        mTabRecyclerView = rootView.findViewById(R.id.recycler);
        // Unlike AllTabFragment, the grid takes its background from SkinUtils using
        // cs_tab_wrapper_bg.
        mTabRecyclerView.setBackground(SkinUtils.getDrawable(R.drawable.cs_tab_wrapper_bg));
        mTabAdapter = new TabAdapter();
        mTabAdapter.setTabItems(mTabItems);
        mTabAdapter.setSelectItem(mSelectTabItem);
        mTabRecyclerView.setAdapter(mTabAdapter);

        mGridDecoration = new GridDivider(context, 4, true);
        setLayoutManager(context);
        mTabAdapter.setOnTabItemSelectListener(new TabAdapter.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(TabItem item) {
                // The tapped tab is recorded before dismiss, because the dismiss override is what
                // reports the selection.
                mSelectTabItem = item;
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mListener != null) {
            mListener.onTabItemSelect(mSelectTabItem);
        }
    }

    public void showAsDropDown(View anchor, TabItem selectedItem) {
        // Exceptions thrown while showing are caught and ignored, so a failed show returns
        // silently.
        try {
            // The tab is stored before showing so that a dismissal reports it. The adapter update
            // is posted to the RecyclerView's queue, so it runs after the show call returns.
            mSelectTabItem = selectedItem;
            super.showAsDropDown(anchor);
            mTabRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mTabAdapter.setSelectItem(mSelectTabItem);
                }
            });
        } catch (Exception e) {
            //ignore
        }
    }

    private void setLayoutManager(Context context) {
        mTabRecyclerView.removeItemDecoration(mGridDecoration);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTabRecyclerView.getLayoutParams();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        mTabRecyclerView.setLayoutManager(layoutManager);
        displayExpandAnimation();
        mTabRecyclerView.addItemDecoration(mGridDecoration);
        params.rightMargin = 0;
    }

    private void displayExpandAnimation() {
        AllTabPopupView.expand(mTabWrapper, 266, expandHeightInPx());
    }

    /**
     * Uses the same sizing as AllTabFragment: the row count is the item count divided by four,
     * rounded up. For example, 5 items give 2 rows, and 2 × 54 dp + 2 × 11 dp + 26 dp = 156 dp.
     */
    private int expandHeightInPx() {
        int count = mTabAdapter.getItemCount();
        int row = count / 4 + (count % 4 == 0 ? 0 : 1);
        return row * DimentionUtil.dp2px(54) + row * DimentionUtil.dp2px(11) + 2 * DimentionUtil.dp2px(13);
    }

    /**
     * Animates an int from the view's current height to targetHeight over duration milliseconds
     * with a fast-out-slow-in curve.
     */
    public static void expand(final View v, int duration, int targetHeight) {
        final int prevHeight = v.getHeight();
        ValueAnimator valueAnimator =
                ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                    }
                });
        valueAnimator.setInterpolator(new FastOutSlowInInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
}
