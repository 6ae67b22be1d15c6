/*
 * Hosts the user's own uploads in two swipeable tabs, plus a bottom bar that switches between an
 * upload button and a delete button. When opened with from_intent set to from_ring, the first tab
 * shows uploaded ring items. Otherwise it shows uploaded caller shows, and the second tab always
 * shows published shows. The edit button toggles delete mode on the list pages, which report
 * selections back through IMyCallerShowList callbacks; these keep selectCount and selectItemMap
 * and redraw the bottom bar through updateBottomUiWithType. In caller-show mode, delete asks for
 * confirmation, posts the selected keys to the server, and on success leaves delete mode and
 * removes the rows. In ring mode, deletion is handed to the ring page.
 */
package com.daltedex.module_callershow.mycallershow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.baseutil.net.NetHandler;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.dialer.base.ui.widgets.CustomViewPager;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.datasource.SourceManagerFactory;
import com.daltedex.module_callershow.net.BaseResponse;
import com.daltedex.module_callershow.net.CallerService;
import com.daltedex.module_callershow.ring.RingUploadFragment;
import com.daltedex.module_callershow.ring.RingUploadListActivity;
import com.daltedex.module_callershow.showlist.OnNoDataClickListener;
import com.daltedex.module_callershow.util.ResponseUtil;
import com.daltedex.module_callershow.widget.navigation.DiscoverTabsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyCallerShowActivity extends BaseAppCompatActivity {
    public static final String FROM_INTENT = "from_intent";
    public static final String FROM_RING = "from_ring";
    public static final String FROM_CALLERSHOW = "from_callershow";
    //上传
    private static final int BOTTOM_UI_UPLOAD_TYPE = 0;
    //可删除
    private static final int BOTTOM_UI_DELETE_CAN_CLICK_TYPE = 1;
    //灰色删除
    private static final int BOTTOM_UI_DELETE_CAN_NOT_CLICK_TYPE = 2;
    private DiscoverTabsView tabs;
    private TextView mTvBack;
    private TextView mTvEdit;
    private TextView mTvUpload;
    private ImageView mIvDelete;
    private CustomViewPager mViewPager;
    private TabsAdapter adapter;
    /**
     * Mirrors the last state passed to updateBottomUiWithType, so onListRefresh can tell whether
     * delete mode is showing.
     */
    private int currentUiType = BOTTOM_UI_UPLOAD_TYPE;
    private MyShowListFragment myShowListFragmentOne;
    private MyShowListFragment myShowListFragmentTwo;
    /**
     * True while the list pages show selection checkboxes. Only the edit button turns it on; a
     * successful delete or an empty ring list turns it off.
     */
    private boolean isDeleteMode;
    private List<Fragment> fragments;
    private IMyCallerShowList iMyCallerShowList;// 删除状态下，回调接口
    /**
     * Callback given only to the ring page; it enables or disables the edit button from that
     * page's item count.
     */
    private IMyCallerShowList uploadShowList;
    /**
     * Running count of selected items, incremented and decremented by onSelectStatus. It decides
     * whether the delete button is active.
     */
    private int selectCount;
    private TwoBtnDialog mDialog;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Selection keyed by the position reported from the pages. Entries set to false stay in the
     * map and are skipped when the request is built. It is cleared whenever the bottom bar returns
     * to upload mode.
     */
    private HashMap<Integer, Boolean> selectItemMap = new HashMap<>();
    private RingUploadFragment mRingUploadFragment;
    /**
     * Read once in onCreate; from_ring switches the first tab, the edit toggle and the delete
     * action to the ring page.
     */
    private String fromType;
    /**
     * Ring-page edit state. When true, the disabled-delete state still shows an active delete
     * button, because the ring page tracks its own selection.
     */
    boolean isEdit;

    /**
     * A non-Activity context has no task to join, so NEW_TASK is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyCallerShowActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.changeStatusBarV1(this);
        setContentView(R.layout.cs_activity_my_caller_show);
        // Read before initContent, which uses it to choose which page fills the first tab.
        fromType = getIntent().getStringExtra(FROM_INTENT);
        tabs = findViewById(R.id.tab_view);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mViewPager = findViewById(R.id.view_pager);
        mIvDelete = (ImageView) findViewById(R.id.cs_iv_delete);
        mTvUpload = (TextView) findViewById(R.id.cs_tv_upload);
        initTopView();
        initContent();
        StatRecorder.record("path_matrix_caller_show", "key_my_caller_show_page_display", 1);
    }

    private void initContent() {
        // Shared by both caller-show list pages, so selections from either tab add to the same
        // count and map.
        iMyCallerShowList = new IMyCallerShowList() {
            @Override
            public void getListCount(int count) {
            }

            @Override
            public void onSelectStatus(int position, boolean select) {
                if (select) {
                    selectCount++;
                } else {
                    selectCount--;
                }
                // Example: selecting 3 and then 5 gives a count of 2 and the map {3:true, 5:true}.
                // Deselecting 5 gives a count of 1 and {3:true, 5:false}, and only "3" is later
                // sent. Deselecting 3 as well drops the count to 0 and switches to the disabled
                // state instead of updating the map.
                if (isDeleteMode) {
                    if (selectCount > 0) {
                        selectItemMap.put(position, select);
                        updateBottomUiWithType(BOTTOM_UI_DELETE_CAN_CLICK_TYPE);
                    } else {
                        updateBottomUiWithType(BOTTOM_UI_DELETE_CAN_NOT_CLICK_TYPE);
                    }
                }
            }

            @Override
            public void onListRefresh() {

                // A list reload during delete mode makes earlier selections meaningless, so the
                // delete button drops back to its disabled state.
                if (currentUiType == BOTTOM_UI_DELETE_CAN_CLICK_TYPE || currentUiType == BOTTOM_UI_DELETE_CAN_NOT_CLICK_TYPE) {
                    updateBottomUiWithType(BOTTOM_UI_DELETE_CAN_NOT_CLICK_TYPE);
                }
            }
        };
        uploadShowList = new IMyCallerShowList() {
            @Override
            public void getListCount(int count) {
                // An empty ring list leaves edit mode entirely and greys out edit. Any positive
                // count enables edit again.
                if (count == 0) {
                    isEdit = false;
                    isDeleteMode = false;
                    updateBottomUiWithType(BOTTOM_UI_UPLOAD_TYPE);
                    if (mRingUploadFragment != null) {
                        mRingUploadFragment.setEditMode(isEdit);
                    }
                    mTvEdit.setEnabled(false);
                } else if (count > 0) {
                    mTvEdit.setEnabled(true);
                }
            }

            @Override
            public void onSelectStatus(int position, boolean select) {

            }

            @Override
            public void onListRefresh() {

            }
        };
        fragments = new ArrayList<>();
        // Both the ring page and the first caller-show page are always created; fromType only
        // decides which of them is placed in the pager. That means later calls on either one find
        // an object.
        mRingUploadFragment = new RingUploadFragment();
        mRingUploadFragment.setUploadShowList(uploadShowList);
        myShowListFragmentOne = MyShowListFragment.newInst(SourceManagerFactory.SELF_TYPE_UPLOADED);
        if (FROM_RING.equals(fromType)) {
            fragments.add(mRingUploadFragment);
        } else {
            fragments.add(myShowListFragmentOne);
        }

        // The fragments list order is the page order, and getItem reads it by index.
        myShowListFragmentTwo = MyShowListFragment.newInst(SourceManagerFactory.SELF_TYPE_AUDITED);
        fragments.add(myShowListFragmentTwo);
        // The same empty-list action on both tabs opens the matching upload flow.
        OnNoDataClickListener listener = new OnNoDataClickListener() {
            @Override
            public void onNoDataClick() {
                //无数据去发布
                jumpToUpload();
            }
        };
        myShowListFragmentOne.setNoDataListener(listener);
        myShowListFragmentTwo.setNoDataListener(listener);

        myShowListFragmentOne.setDeleteModeItemCheck(iMyCallerShowList);
        myShowListFragmentTwo.setDeleteModeItemCheck(iMyCallerShowList);
        // TabInfo keeps only the title and pages come from fragments by index, so the addTab calls
        // must follow the same order as the fragments list.
        adapter = new TabsAdapter(this);
        if (FROM_RING.equals(fromType)) {
            adapter.addTab(RingUploadFragment.class, "已上传", null);
        } else {
            adapter.addTab(MyShowListFragment.class, "已上传", null);
        }

        adapter.addTab(MyShowListFragment.class, "已发布", null);
        // The tab strip's labels are set separately from the adapter titles, so both need changing
        // together.
        tabs.setTabs("已上传", "已发布");

        mViewPager.setCanScroll(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabs.setCurrentTab(i, true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both alive, so delete mode and selections survive
        // switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        tabs.setCurrentTab(0, false);
        tabs.setOnTabsItemClickListener(new DiscoverTabsView.OnTabsItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                mViewPager.setCurrentItem(position, true);
                TLog.i(TAG, "setCurrentItem");
            }
        });

        mTvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploading requires an account; a logged-out user is sent to login instead.
                if (!AccountUtil.isLogged()) {
                    AccountUtil.login(MyCallerShowActivity.this, this.getClass().getSimpleName(), 3);
                } else {
                    jumpToUpload();
                }
            }
        });
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ring mode deletes straight through the ring page with no confirmation dialog.
                // Caller-show mode records a stat and asks first.
                if (FROM_RING.equals(fromType)) {
                    if (mRingUploadFragment != null) {
                        mRingUploadFragment.deleteSelected();
                    }
                } else {
                    StatRecorder.record("path_matrix_caller_show", "key_self_upload_show_delete", 1);
                    showCheckDeleteDialog();
                }
            }
        });
    }

    /**
     * Reuses a dialog already registered under the "TwoBtnDialog" tag. The listener and arguments
     * are only attached when a new dialog is created here.
     */
    private void showCheckDeleteDialog() {
        TwoBtnDialog existingDialog = (TwoBtnDialog) getSupportFragmentManager().findFragmentByTag("TwoBtnDialog");
        TwoBtnDialog dialog = existingDialog == null ? new TwoBtnDialog() : existingDialog;
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        if (existingDialog == null) {
            Bundle mBundle = new Bundle();
            dialog.setArguments(mBundle);
            dialog.setCancelable(true);
            dialog.setDialogEventListener(new TwoBtnDialog.DialogEventListener() {
                @Override
                public void onLeftButtonClick(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                }

                @Override
                public void onRightButtonClick(DialogFragment dialogFragment) {
                    // The request is sent before the dialog closes; the list only updates later,
                    // in the network callback.
                    postDeleteSelectItems();
                    dialogFragment.dismiss();
                }

                @Override
                public void onCloseButtonClick(DialogFragment dialogFragment) {
                    dialogFragment.dismiss();
                }
            });
            mTransaction.add(dialog, "TwoBtnDialog");
            mTransaction.commitAllowingStateLoss();
        }
        mTransaction.show(dialog);
    }

    /**
     * Joins the keys whose value is true with commas, for example {3:true, 5:false, 7:true} gives
     * "3,7" in map iteration order. Nothing is sent when the map is empty.
     */
    private void postDeleteSelectItems() {
        StringBuilder builders = new StringBuilder();
        if (selectItemMap.size() > 0) {
            for (int position : selectItemMap.keySet()) {
                if (selectItemMap.get(position)) {
                    if (builders.length() != 0) {
                        builders.append(",");
                    }
                    builders.append(position);
                }
            }
            Map<String, String> body = new HashMap<>();
            body.put("show_id_list", builders.toString());
            // The request runs on the io scheduler and the result is observed on the main thread,
            // so the toasts and view updates in the callbacks run on the UI thread.
            NetHandler.createService(CallerService.class)
                    .delelteMyCallerShow(CallerEntry.getToken(), body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(BaseResponse baseResponse) {
                            TLog.i("postDeleteSelectItems", "delelteMyCallerShow net result : " + baseResponse.resultCode);
                            // Only ResponseUtil.RESULT_OK counts as success; any other code and
                            // any thrown error both show the failure toast and leave delete mode
                            // on.
                            if (baseResponse != null && baseResponse.resultCode == ResponseUtil.RESULT_OK) {
                                ToastUtil.showMessage(MyCallerShowActivity.this, "删除成功");
                                doUiDelete();
                            } else {
                                ToastUtil.showMessage(MyCallerShowActivity.this, "删除失败");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            TLog.printStackTrace(throwable);
                            ToastUtil.showMessage(MyCallerShowActivity.this, "删除失败");
                        }
                    });
            TLog.i("postDeleteSelectItems", builders.toString());
        }
    }

    /**
     * Order matters: updateBottomUiWithType(UPLOAD) clears selectItemMap, and then each page
     * removes the rows it has marked as selected.
     */
    private void doUiDelete() {
        isDeleteMode = false;
        myShowListFragmentOne.setDeleteModeCheck(isDeleteMode);
        myShowListFragmentTwo.setDeleteModeCheck(isDeleteMode);
        updateBottomUiWithType(BOTTOM_UI_UPLOAD_TYPE);//退出删除模式，刷新底部UI
        myShowListFragmentOne.deleteSelectItemsViews();
        myShowListFragmentTwo.deleteSelectItemsViews();
    }

    private void jumpToUpload() {
        if (FROM_RING.equals(fromType)) {
            StatRecorder.record("path_matrix_caller_show", "key_ring_upload_jump_to_upload", 1);
            RingUploadListActivity.start(this);
        } else {
            StatRecorder.record("path_matrix_caller_show", "event", "jump_to_upload");
            SelectLocalVideoActivity.start(this);
        }
    }

    private void initTopView() {
        // Edit starts disabled; only uploadShowList.getListCount enables it, when the ring page
        // reports items.
        mTvEdit.setEnabled(false);
        mTvBack.setTypeface(TouchPalTypeface.ICON1_V6);
        mTvBack.setText("L");
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ring mode flips both isDeleteMode and isEdit and hands the new edit state to the
                // ring page. Caller-show mode refuses to enter delete mode when both lists are
                // empty.
                if (FROM_RING.equals(fromType)) {
                    isDeleteMode = !isDeleteMode;
                    mIvDelete.setVisibility(View.VISIBLE);
                    if (mRingUploadFragment != null) {
                        mRingUploadFragment.setEditMode(!isEdit);
                        isEdit = !isEdit;
                    }
                } else {
                    if (myShowListFragmentOne.getListCount() + myShowListFragmentTwo.getListCount() == 0) {
                        ToastUtil.showMessage(MyCallerShowActivity.this, "还没有视频可编辑");
                        return;
                    }
                    isDeleteMode = !isDeleteMode;
                }
                // Both caller-show pages are told the new mode even in ring mode, where they are
                // not shown.
                myShowListFragmentOne.setDeleteModeCheck(isDeleteMode);
                myShowListFragmentTwo.setDeleteModeCheck(isDeleteMode);
                if (isDeleteMode) {
                    updateBottomUiWithType(BOTTOM_UI_DELETE_CAN_NOT_CLICK_TYPE);
                } else {
                    updateBottomUiWithType(BOTTOM_UI_UPLOAD_TYPE);//退出删除模式，刷新底部UI
                }
            }
        });
    }

    /**
     * Three states: upload (upload button shown, selection cleared), active delete, and disabled
     * delete. The disabled state still shows an active button while isEdit is true.
     */
    private void updateBottomUiWithType(int uiType) {
        currentUiType = uiType;
        if (uiType == BOTTOM_UI_UPLOAD_TYPE) {
            selectItemMap.clear();
            mTvUpload.setVisibility(View.VISIBLE);
            mIvDelete.setVisibility(View.GONE);
        } else if (BOTTOM_UI_DELETE_CAN_CLICK_TYPE == uiType) {
            mTvUpload.setVisibility(View.GONE);
            mIvDelete.setVisibility(View.VISIBLE);
            mIvDelete.setClickable(true);
            mIvDelete.setImageDrawable(getResources().getDrawable(R.drawable.cs_my_caller_show_delete));
        } else if (BOTTOM_UI_DELETE_CAN_NOT_CLICK_TYPE == uiType) {
            if (isEdit) {
                mTvUpload.setVisibility(View.GONE);
                mIvDelete.setVisibility(View.VISIBLE);
                mIvDelete.setClickable(true);
                mIvDelete.setImageDrawable(getResources().getDrawable(R.drawable.cs_my_caller_show_delete));
            } else {
                selectItemMap.clear();
                mTvUpload.setVisibility(View.GONE);
                mIvDelete.setVisibility(View.VISIBLE);
                mIvDelete.setClickable(false);
                mIvDelete.setImageDrawable(getResources().getDrawable(R.drawable.cs_my_caller_show_delete_unable));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    /**
     * Supplies the pager's pages from the outer fragments list; mTabs only decides the page count
     * and titles.
     */
    public class TabsAdapter extends FragmentPagerAdapter {
        private final ArrayList<TabInfo> mTabs = new ArrayList<>();

        public TabsAdapter(AppCompatActivity activity) {
            super(activity.getSupportFragmentManager());
        }

        public void addTab(Class<?> clss, String title, Bundle args) {
            TabInfo info = new TabInfo(clss, title, args);
            mTabs.add(info);
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).title;
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * POSITION_NONE makes the pager drop and re-add every page whenever notifyDataSetChanged
         * runs, which happens on each addTab.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        final class TabInfo {
            private final String title;

            TabInfo(Class<?> _class, String _title, Bundle _args) {
                title = _title;
            }
        }
    }

    /**
     * Declares the three operations this activity calls on its list pages: toggle delete mode,
     * remove selected rows, and report the item count.
     */
    public interface IAbsMethods {
        void setDeleteModeCheck(boolean isDeleteMode);

        void deleteSelectItemsViews();

        int getListCount();
    }

    /**
     * Callbacks from list pages to this activity; iMyCallerShowList handles selection and refresh,
     * and uploadShowList handles item counts.
     */
    public interface IMyCallerShowList {
        void getListCount(int count);

        void onSelectStatus(int position, boolean select);

        void onListRefresh();
    }
}
