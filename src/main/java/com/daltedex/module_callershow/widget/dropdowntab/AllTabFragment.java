/*
 * Shows the tab list as a full-screen, top-aligned dialog with a transparent window, laying the
 * tabs out in a four-column grid. The caller creates it with newInstance and may call setSelectTab
 * before the view is built, and onCreateView then hands the items and the selection to a
 * TabAdapter. Choosing a tab notifies the TabSelectListener and dismisses the dialog. The upload
 * and collection titles also open their screens. Tapping the wrapper dismisses the dialog, and the
 * setting button opens the settings screen; each navigation logs a stat event first.
 */
package com.daltedex.module_callershow.widget.dropdowntab;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.TabItem;
import com.daltedex.module_callershow.mycallershow.CallerShowSettingActivity;
import com.daltedex.module_callershow.mycallershow.MyCallerShowActivity;
import com.daltedex.module_callershow.mycallershow.ShouCangActivity;

import java.util.List;

public class AllTabFragment extends DialogFragment implements View.OnClickListener{

    /**
     * Tab title that, when chosen, also opens MyCallerShowActivity; it is matched by exact string
     * equality.
     */
    public static final String UPLOAD_NAME = "上传";

    private TabSelectListener mListener;
    private TabAdapter mTabAdapter;
    private RecyclerView mTabRecyclerView;
    private View mTabWrapper;
    private GridDivider mGridDecoration;
    private List<TabItem> mTabItems;
    private TabItem mSelectTabItem;

    /**
     * The listener and items are set straight on the new instance's fields and are read later in
     * onCreateView, so they must be passed here.
     */
    public static AllTabFragment newInstance(TabSelectListener listener, List<TabItem> items) {
        AllTabFragment fragment = new AllTabFragment();
        fragment.mListener = listener;
        fragment.mTabItems = items;
        return fragment;
    }

    public interface TabSelectListener {

        void onTabItemSelect(TabItem tabItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A full-screen transparent window pinned to the top, so only the inflated content shows
        // and it hangs from the top edge.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.TOP);
        View rootView = inflater.inflate(R.layout.cs_all_tab_fragment, null);
        mTabWrapper = rootView.findViewById(R.id.root);
        mTabWrapper.setOnClickListener(this);
        rootView.findViewById(R.id.setting).setOnClickListener(this);
        mTabRecyclerView = rootView.findViewById(R.id.recycler);
        mTabAdapter = new TabAdapter();
        mTabAdapter.setTabItems(mTabItems);
        // The selection is read once here, so calls to setSelectTab made after the view exists do
        // not reach the adapter.
        mTabAdapter.setSelectItem(mSelectTabItem);
        mTabRecyclerView.setAdapter(mTabAdapter);

        mGridDecoration = new GridDivider(getContext(), 4, true);
        setLayoutManager();
        mTabAdapter.setOnTabItemSelectListener(new TabAdapter.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(TabItem item) {
                // The listener is told first, then the dialog is dismissed, then the title checks
                // run. The two checks are independent, so a title matching neither one only
                // notifies and dismisses.
                if (mListener != null)
                    mListener.onTabItemSelect(item);
                AllTabFragment.this.dismissAllowingStateLoss();
                if (UPLOAD_NAME.equals(item.getTitle())) {
                    gotoUpload();
                }
                if ("收藏".equals(item.getTitle())) {
                    gotoCollection();
                }
            }
        });
        return rootView;
    }

    /**
     * Must be called before onCreateView to affect which tab is marked as selected.
     */
    public void setSelectTab(TabItem selectTabItem) {
        mSelectTabItem = selectTabItem;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.root) {
            dismissAllowingStateLoss();
        } else if (vId == R.id.setting) {
            gotoSetting();
        }
    }

    private void gotoSetting() {
        StatRecorder.recordEvent("path_matrix_caller_show", "goto_setting_btn_click");
        Intent intent = new Intent(getContext(), CallerShowSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void gotoUpload() {
        StatRecorder.recordEvent("path_matrix_caller_show", "upload_btn_click");
        Intent intent = new Intent(getContext(), MyCallerShowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Unlike the other two targets, this screen is started for a result with
     * CallerShowSettingActivity's request code and without FLAG_ACTIVITY_NEW_TASK.
     */
    private void gotoCollection() {
        StatRecorder.recordEvent("path_matrix_caller_show", "setting_item_shoucang_click");
        Intent intent = new Intent(getContext(), ShouCangActivity.class);
        startActivityForResult(intent, CallerShowSettingActivity.REQUEST_CODE_FOR_SHOUCANG);
    }

    private void setLayoutManager() {
        // Removing the decoration before adding it back keeps repeated calls from stacking a
        // second copy on the RecyclerView.
        mTabRecyclerView.removeItemDecoration(mGridDecoration);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTabRecyclerView.getLayoutParams();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mTabRecyclerView.setLayoutManager(layoutManager);
        displayExpandAnimation();
        mTabRecyclerView.addItemDecoration(mGridDecoration);
        params.rightMargin = 0;
    }

    private void displayExpandAnimation() {
        AllTabFragment.expand(mTabWrapper, 266, expandHeightInPx());
    }

    private int expandHeightInPx() {
        int count = mTabAdapter.getItemCount();
        // Ceiling division into rows of four. For example, 10 items give 10/4 = 2 plus 1 for the
        // remainder, so 3 rows; 8 items give exactly 2 rows; 0 items give 0 rows.
        int row = count / 4 + (count % 4 == 0 ? 0 : 1);
        // Each row contributes 54 dp plus 11 dp, and a fixed 2 × 13 dp is added once. For 3 rows
        // that is 162 + 33 + 26 = 221 dp, converted to pixels.
        return row * DimentionUtil.dp2px(54) + row * DimentionUtil.dp2px(11) + 2 * DimentionUtil.dp2px(13);
    }

    /**
     * Runs an int animator from the view's current height to targetHeight over duration
     * milliseconds with a fast-out-slow-in curve.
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
