package com.daltedex.lottery;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.daltedex.dialer.base.activity.BaseActivity;
import com.daltedex.lottery.bean.RewardInfoBean;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.lottery.utils.CollectionUtils;
import com.daltedex.lottery.view.RewardRecordAdapter;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.List;

public class RewardRecordActivity extends BaseActivity implements IRewardAssist{
    private RecyclerView mRecyclerView;
    private RewardRecordAdapter mAdapter;
    private RewardRecordPresenter mPresenter;
    private boolean mHasMoreData;
    private boolean mLoading;
    private List<RewardInfoBean.WinInfoBean> mRewardInfos = new ArrayList<>();
    private int mCurPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_record);
        initView();
        initData();
        loadData();
        LotteryStatRecorder.recordEvent(b.a(""));
    }

    private void initView() {
        final Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            decorView.setSystemUiVisibility(option);
        } else {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags = attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }


        mRecyclerView = findViewById(R.id.recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new RewardRecordAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(dy > 0){
                    int childCount = linearLayoutManager.getChildCount();
                    int itemCount = linearLayoutManager.getItemCount();
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();

                    if (mHasMoreData && !mLoading && (childCount + firstPosition) >= itemCount) {
                        loadMore();
                    }
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        mPresenter = new RewardRecordPresenter(this);
    }

    private void loadData() {
        mPresenter.getRewardInfo(1);
    }

    protected void loadMore() {
        mLoading = true;
        mPresenter.getRewardInfo(mCurPage + 1);
    }

    @Override
    public void onQueryRewardInfoSuccess(RewardInfoBean rewardInfoBean) {
        mLoading = false;
        if (rewardInfoBean == null || CollectionUtils.isEmpty(rewardInfoBean.getWin_info())) {
            return ;
        }
        mHasMoreData = rewardInfoBean.isHas_next();
        mAdapter.updateData(rewardInfoBean.getWin_info(), mHasMoreData);
        mCurPage++;
    }

    @Override
    public void onQueryRewardInfoFailed() {
        mLoading = false;
    }
}
