package com.daltedex.module_callershow.mycallershow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.model.datasource.SourceManagerContract;
import com.daltedex.module_callershow.model.datasource.SourceManagerFactory;
import com.daltedex.module_callershow.mycallershow.adapter.MyShowListAdapter;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.showlist.OnNoDataClickListener;
import com.daltedex.module_callershow.showlist.ShowListCallback;
import com.daltedex.module_callershow.showlist.SpaceItemDecoration;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * One tab of "my caller shows": the shows this user uploaded (SELF_TYPE_UPLOADED) or those
 * already published (SELF_TYPE_AUDITED), page by page, with a delete mode that checks items.
 */
public class MyShowListFragment extends Fragment implements MyCallerShowActivity.IAbsMethods, ShowListCallback {
    private static final String TAG = "MyShowListFragment";
    private static final String KEY_TYPE = "key_my_show_type";
    private static final int SPAN_COUNT = 2;

    private int mType;
    private int mCurrPage = 1;
    private boolean mHasMoreData = true;
    private boolean mLoading;
    private MyShowListAdapter mAdapter;
    private View mNoDataView;
    private OnNoDataClickListener mNoDataListener;
    private MyCallerShowActivity.IMyCallerShowList mDeleteModeItemCheck;
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public static MyShowListFragment newInst(int type) {
        MyShowListFragment fragment = new MyShowListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setNoDataListener(OnNoDataClickListener listener) {
        mNoDataListener = listener;
    }

    public void setDeleteModeItemCheck(MyCallerShowActivity.IMyCallerShowList deleteModeItemCheck) {
        mDeleteModeItemCheck = deleteModeItemCheck;
        if (mAdapter != null) {
            mAdapter.setDeleteModeItemCheck(deleteModeItemCheck);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments() == null ? SourceManagerFactory.SELF_TYPE_UPLOADED
                : getArguments().getInt(KEY_TYPE, SourceManagerFactory.SELF_TYPE_UPLOADED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cs_fragment_my_show_list, container, false);
        RecyclerView list = root.findViewById(R.id.cs_my_show_list_rv);
        mNoDataView = root.findViewById(R.id.cs_my_show_list_no_data);
        mNoDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNoDataListener != null) {
                    mNoDataListener.onNoDataClick();
                }
            }
        });
        mAdapter = new MyShowListAdapter(getContext(), mType);
        mAdapter.setCallback(this);
        mAdapter.setDeleteModeItemCheck(mDeleteModeItemCheck);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer and "no more" rows take the whole row.
                return mAdapter.getItemViewType(position) == MyShowListAdapter.TYPE_NORMAL ? 1 : SPAN_COUNT;
            }
        });
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new SpaceItemDecoration());
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCurrPage = 1;
        fetchData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeSubscription.clear();
    }

    private SourceManagerContract getSource() {
        return SourceManagerFactory.getManagerContract(SourceManagerFactory.CAT_ID_SELF, mType);
    }

    private void loadMore() {
        if (mHasMoreData && !mLoading) {
            mCurrPage += 1;
            fetchData();
        }
    }

    private void fetchData() {
        mLoading = true;
        final int page = mCurrPage;
        mCompositeSubscription.add(getSource().loadShowListData(page, SourceManagerFactory.CAT_ID_SELF)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowListModel>() {
                    @Override
                    public void call(ShowListModel showListModel) {
                        mLoading = false;
                        onShowList(page, showListModel);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoading = false;
                        TLog.e(TAG, "load my shows error : " + throwable.getMessage());
                        if (page == 1) {
                            showNoData(true);
                        } else {
                            mCurrPage = page - 1;
                        }
                    }
                }));
    }

    private void onShowList(int page, ShowListModel model) {
        List<ShowListModel.Data> data = model == null ? null : model.list;
        mHasMoreData = model != null && model.hasNext == 1;
        if (page == 1) {
            mAdapter.clearAll();
        }
        mAdapter.update(data);
        mAdapter.setNoMoreData(!mHasMoreData);
        showNoData(getListCount() == 0);
        if (mDeleteModeItemCheck != null) {
            mDeleteModeItemCheck.getListCount(getListCount());
            mDeleteModeItemCheck.onListRefresh();
        }
    }

    private void showNoData(boolean show) {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setDeleteModeCheck(boolean isDeleteMode) {
        if (mAdapter != null) {
            mAdapter.updateDeleteMode(isDeleteMode);
        }
    }

    @Override
    public void deleteSelectItemsViews() {
        if (mAdapter == null) {
            return;
        }
        List<Integer> deleted = mAdapter.deleteSelelctItems();
        getSource().deleteCacheItems(deleted);
        showNoData(getListCount() == 0);
    }

    @Override
    public int getListCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount() - 1;
    }

    @Override
    public int getCurrPage() {
        return mCurrPage;
    }
}
