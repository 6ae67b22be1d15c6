/*
 * A horizontal strip of caller-show category tabs that can also open a drop-down popup listing
 * every category. bindData builds the full category list plus an upload entry, shows the first
 * five in a RecyclerView through NaviTabAdapter, and appends a "more" tab that opens
 * AllTabPopupView. Selections from the strip or the popup are forwarded to an external listener.
 * Selecting the SHOUCANG_NAME or UPLOAD_NAME entries launches an activity and leaves the
 * remembered selection unchanged. After construction, a posted step installs the layout manager
 * and animates the view down to its shrunk height. On touch-down over the tab area, ViewPager
 * ancestors are asked not to intercept, so swipes scroll the tabs rather than the pages.
 */
package com.daltedex.module_callershow.widget.dropdowntab;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.incomingcall.CallerShowUtil;
import com.daltedex.module_callershow.model.TabItem;
import com.daltedex.module_callershow.mycallershow.CallerShowSettingActivity;
import com.daltedex.module_callershow.mycallershow.MyCallerShowActivity;
import com.daltedex.module_callershow.mycallershow.ShouCangActivity;
import com.daltedex.module_callershow.net.models.ShowCategoryModel;
import com.daltedex.module_callershow.util.SkinUtils;
import com.daltedex.module_callershow.widget.category.StartSnapHelper;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenuView extends FrameLayout {
    private static final String TAG = "DropDownMenuView";
    /**
     * Id of the synthetic "more" tab that bindData appends to the strip. The adapter listener
     * opens the popup for it instead of reporting a selection.
     */
    private static final int KIND_ID = -3;
    /**
     * Id of the upload entry that bindData appends to the end of the full category list.
     */
    private static final int UPLOAD_ID = -1;
    public static final int DEFAULT_TAB_INDEX = 0;
    /**
     * In dp. It is both the height the view collapses to and the touch bound that isInsideTabItems
     * uses in the shrunk state.
     */
    private static final int SHRINKED_HEIGHT = 74;

    public static final String UPLOAD_NAME = "上传";
    public static final String HOT_NAME = "热门";
    private static final int STATE_EXPANDED = 1;
    private static final int STATE_SHRINK = 2;
    public static final String TRANSPARENT_NAME = "透明";
    public static final String TRANSPARENT_FULL_NAME = "透明主题";
    public static final String GRAVITY_NAME = "重力";
    public static final String LATEST_NAME = "最新";
    public static final String GRAVITY_FULL_NAME = "重力感应";
    public static final String SHOUCANG_NAME = "收藏";

    private NaviTabAdapter mTabAdapter;
    private RecyclerView mTabRecyclerView;
    private AllTabPopupView mAllTabPopupView;
    private ImageView mMoreBtn;

    private List<TabItem> mTabItems;
    //remembers the last selected item, excluding featured items such as collection and upload
    private TabItem mSelectTabItem;
    /**
     * Assigned only in bindData, so notifyTabItemSelect must not run before bindData.
     */
    private TabAdapter.OnTabItemSelectListener mExternalTabSelectListener;
    private AllTabFragment mAllTabFragment;
    private Fragment mParentFragment;
    private LinearDivider mLinearDecoration;

    /**
     * Selects which height bound isInsideTabItems uses for its hit test.
     */
    private int mState = STATE_SHRINK;

    /**
     * Handles picks made in the popup. A SHOUCANG_NAME or UPLOAD_NAME pick re-selects the last
     * remembered tab in the strip instead of highlighting itself. Any other pick is selected
     * directly. The pick is then reported, and the featured ones also start their activity.
     */
    private AllTabFragment.TabSelectListener mTabSelectListener = new AllTabFragment.TabSelectListener() {
        @Override
        public void onTabItemSelect(TabItem tabItem) {
            //these items shouldn't be displayed as a selected item in the main tab
            if (TextUtils.equals(SHOUCANG_NAME, tabItem.getTitle())
                    || TextUtils.equals(UPLOAD_NAME, tabItem.getTitle())) {
                mTabAdapter.setSelectItem(mSelectTabItem);
            } else {
                mTabAdapter.setSelectItem(tabItem);
            }
            // The index is -1 when the item is not one of the six tabs in the strip, for example a
            // category after the first five. In that case nothing scrolls.
            int tabIndex = mTabAdapter.getSelectPosition();
            if (tabIndex >= 0) {
                mTabRecyclerView.smoothScrollToPosition(tabIndex);
            } else {
                TLog.i("ycsss", "%s %s",tabItem.getTitle(), tabItem.getId());
            }
            TLog.i("ycsss", "%s", tabItem.getTitle());
            notifyTabItemSelect(tabItem);
            if (UPLOAD_NAME.equals(tabItem.getTitle())) {
                gotoUpload();
            }
            if (SHOUCANG_NAME.equals(tabItem.getTitle())) {
                gotoCollection();
            }
        }
    };

    public DropDownMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropDownMenuView(Context context) {
        super(context);
        init(context);
    }

    public void setParentFragment(Fragment parentFragment) {
        mParentFragment = parentFragment;
    }

    /**
     * renderUI has to run first because it creates mTabRecyclerView, which the next lines
     * configure.
     */
    private void init(Context context) {
        renderUI(context);
        int offset = DimentionUtil.dp2px(12);
        // Both spaces are 12dp. The first tab gets 12dp on its left, and every tab gets 12dp on
        // its right.
        mLinearDecoration = new LinearDivider(DimentionUtil.dp2px(12), offset);
        mTabAdapter = new NaviTabAdapter();
        mTabRecyclerView.setAdapter(mTabAdapter);
        StartSnapHelper startSnapHelper = new StartSnapHelper();
        startSnapHelper.attachToRecyclerView(mTabRecyclerView);
        // Defers layout-manager setup and the collapse animation to a later pass of the UI thread
        // instead of running them during construction.
        post(new Runnable() {
            @Override
            public void run() {
                DropDownMenuView.this.setLayoutManager();
            }
        });
    }

    private void renderUI(Context context) {
        int mFuncBarHeight = DimentionUtil.getDimen(R.dimen.funcbar_height);

        //recycler view
        mTabRecyclerView = new RecyclerView(context);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mFuncBarHeight);
        params.rightMargin = DimentionUtil.getDimen(R.dimen.dimen_52);
        addView(mTabRecyclerView, params);

        //right-side container
        LinearLayout containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp2.gravity = Gravity.RIGHT;
        containerLayout.setPadding(0, 0, DimentionUtil.getDimen(R.dimen.dimen_12), 0);
        addView(containerLayout, lp2);

        setBackgroundDrawable(SkinUtils.getDrawable(R.drawable.base_funcbar_bg));
    }

    private void gotoSetting() {
        StatRecorder.recordEvent("path_matrix_caller_show", "goto_setting_btn_click");
        Intent intent = new Intent(getContext(), CallerShowSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * The popup is built on first use with the mTabItems list held at that moment. It is reused on
     * later calls and anchored under the strip with the last remembered selection.
     */
    private void showAllTab() {
        if (mAllTabPopupView == null) {
            mAllTabPopupView = AllTabPopupView.newInstance(getContext(), mTabSelectListener, mTabItems);
        }
        mAllTabPopupView.showAsDropDown(mTabRecyclerView, mSelectTabItem);
    }

    private void gotoUpload() {
        StatRecorder.recordEvent("path_matrix_caller_show", "upload_btn_click");
        Intent intent = new Intent(getContext(), MyCallerShowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);

    }

    private void gotoCollection() {
        StatRecorder.recordEvent("path_matrix_caller_show", "setting_item_shoucang_click");
        Intent intent = new Intent(getContext(), ShouCangActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Selects by title. The adapter falls back to its first tab when no title matches, and the
     * selection still fires the adapter listener.
     */
    public void jumpTab(String s) {
        mTabAdapter.setSelectItem(s);
    }

    private void setLayoutManager() {
        // Removing before adding keeps a single divider in place if this method runs more than
        // once.
        mTabRecyclerView.removeItemDecoration(mLinearDecoration);
        mTabRecyclerView.addItemDecoration(mLinearDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mTabRecyclerView.setLayoutManager(layoutManager);

        displayShrinkAnimation();

        // The position is read now and used by the scroll posted for after the next layout. For
        // example, selection at index 2 scrolls to 3, and no selection (-1) scrolls to 0.
        int selectPosition = mTabAdapter.getSelectPosition();
        mTabRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mTabRecyclerView.smoothScrollToPosition(selectPosition + 1);
            }
        });
    }

    /**
     * Rows of four, rounded up, each taking 54dp plus 11dp, plus 13dp above and below. For
     * example, 6 items give 2 rows: 2*54 + 2*11 + 26 = 156dp, converted to px.
     */
    private int expandHeightInPx() {
        int height = 0;
        int size = mTabAdapter.getItemCount();
        int columnCount = 4;
        int rowAmount = size / columnCount + (((size % columnCount) == 0) ? 0 : 1);
        height = rowAmount * DimentionUtil.dp2px(54) + rowAmount * DimentionUtil.dp2px(11)+ DimentionUtil.dp2px(13) * 2;
        return height;
    }

    private void displayShrinkAnimation() {
        collapse(this, 266, DimentionUtil.dp2px(SHRINKED_HEIGHT));
    }

    /**
     * Animates only downward. If the view is already at or below targetHeight, it just requests a
     * layout without changing its height. Otherwise it writes each animated value into the layout
     * params' height and relays out, decelerating over duration ms.
     */
    public static void collapse(final View v, final int duration, final int targetHeight) {
        int prevHeight = v.getHeight();
        if (prevHeight <= targetHeight) {
            v.requestLayout();
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                    v.requestLayout();
                }
            });
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.setDuration(duration);
            valueAnimator.start();
        }
    }

    /**
     * The full list is every category followed by the upload entry. That list feeds the popup and
     * the default-index lookup, while the strip shows only its first five entries plus "more".
     */
    public void bindData(List<ShowCategoryModel.Data> data, TabAdapter.OnTabItemSelectListener tabSelectListener) {
        //main tabs display the first 5 categories
        List<TabItem> tabItems = new ArrayList<>();
        for (ShowCategoryModel.Data item : data) {
            tabItems.add(new TabItem(getContext(), TabItem.TYPE_CALLERSHOW, item.catId, item.catName));
        }
        tabItems.add(new TabItem(getContext(), TabItem.TYPE_CALLERSHOW, UPLOAD_ID, UPLOAD_NAME));
        mExternalTabSelectListener = tabSelectListener;

        mTabItems = tabItems;
        // Strip taps arrive here from the adapter, and so do programmatic setSelectItem calls.
        mTabAdapter.setOnTabItemSelectListener(new NaviTabAdapter.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(final TabItem tabItem) {
                StatRecorder.record("path_matrix_caller_show", "key_menu_item_click", tabItem.getTitle());
                // The "more" tab opens the popup only once a parent fragment has been set. Either
                // way it returns without reporting a selection or changing mSelectTabItem.
                if (tabItem.getId() == KIND_ID) {
                    StatRecorder.recordEvent("path_matrix_caller_show", "all_type_btn_click");
                    if (mParentFragment != null) {
                        showAllTab();
                    }
                    return;
                }
                DropDownMenuView.this.notifyTabItemSelect(tabItem);
                // Featured entries are reported but not remembered, so the popup listener can
                // restore the previous real category.
                if (!TextUtils.equals(SHOUCANG_NAME, tabItem.getTitle()) && !TextUtils.equals(UPLOAD_NAME, tabItem.getTitle())) {
                    mSelectTabItem = tabItem;
                }
            }
        });

        // Reads indices 0 through 4, so tabItems needs at least five entries, which means data
        // needs at least four.
        List<TabItem> displayItems = new ArrayList<>();
        for (int i = 0; i < 5;i++) {
            displayItems.add(tabItems.get(i));
        }
        displayItems.add(new TabItem(getContext(), TabItem.TYPE_CALLERSHOW, KIND_ID, "更多"));
        mTabAdapter.setTabItems(displayItems);

        // The listener above is already installed, so this default selection is also reported to
        // the external listener. The index refers to the full list, not the strip.
        int selectTabIndex = CallerShowUtil.getDefaultTabIndex();
        mTabAdapter.setSelectItem(tabItems.get(selectTabIndex));
        mSelectTabItem = tabItems.get(selectTabIndex);
    }

    /**
     * A SHOUCANG_NAME item with id -2 is swallowed here. All other items go to the external
     * listener.
     */
    private void notifyTabItemSelect(TabItem tabItem) {
        if (SHOUCANG_NAME.equals(tabItem.getTitle()) && -2 == tabItem.getId()) {
            return;
        }
        mExternalTabSelectListener.onTabItemSelect(tabItem);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Decides once per gesture, on touch-down. Later events of the same gesture keep that
        // decision.
        if (action == MotionEvent.ACTION_DOWN) {
            ViewParent itemView = this;
            // Climbs to the highest ancestor whose parent is a ViewPager. ViewGroup passes
            // requestDisallowInterceptTouchEvent on up its parent chain, so the ViewPager receives
            // it as well.
            while (itemView.getParent() != null && !(itemView.getParent() instanceof ViewPager)) {
                itemView = itemView.getParent();
            }
            // With no ViewPager above, the loop ends at the root, whose parent is null, so
            // interception is left alone.
            if (itemView.getParent() != null) {
                if (isInsideTabItems(ev)) {
                    itemView.requestDisallowInterceptTouchEvent(true);
                } else {
                    itemView.requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * ev.getY() is relative to this view. It is compared with the shrunk height or the computed
     * expanded height, depending on mState.
     */
    private boolean isInsideTabItems(MotionEvent ev) {
        boolean result = false;
        if (mState == STATE_SHRINK) {
            if (ev.getY() < DimentionUtil.dp2px(SHRINKED_HEIGHT)) {
                result = true;
            }
        } else {
            if (ev.getY() < expandHeightInPx()) {
                result = true;
            }

        }
        return result;
    }
}
