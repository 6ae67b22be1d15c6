package com.daltedex.lottery.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltedex.lottery.R;
import com.daltedex.lottery.bean.RewardInfoBean;
import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.List;

public class RewardRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NO_MORE = 2;
    private final Context mContext;
    private List<RewardInfoBean.WinInfoBean> mDatas = new ArrayList<>();
    private boolean mHasMoreData;

    public RewardRecordAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FOOTER:
                View footerView = LayoutInflater.from(mContext).inflate(R.layout.lottery_item_show_list_footer, parent, false);
                return new FooterVH(footerView);
            case TYPE_NO_MORE:
                View noMoreView = LayoutInflater.from(mContext).inflate(R.layout.lottery_item_show_list_no_more, parent, false);
                return new NoMoreVH(noMoreView);

            default:
                View view = LayoutInflater.from(mContext).inflate(R.layout.lottery_item_reward_record, parent, false);
                return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(mDatas.get(position));
        } else if (holder instanceof NoMoreVH) {
            NoMoreVH noMoreVH = (NoMoreVH) holder;
            noMoreVH.tvNoMoreTitle.setVisibility(View.VISIBLE);
            noMoreVH.tvNoMoreTitle.setText(b.a(""));
        } else if (holder instanceof FooterVH) {
            FooterVH footerVH = (FooterVH) holder;
            footerVH.bind();
        }
    }

    @Override
    public int getItemCount() {
        if (mDatas == null || mDatas.size() == 0) {
            return 0;
        } else {
            return mDatas.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (position == getItemCount() - 1 && !mHasMoreData) {
            return TYPE_NO_MORE;
        }
        if (position < mDatas.size()) {
            return TYPE_NORMAL;
        } else {
            return TYPE_FOOTER;
        }
    }

    public void updateData(List<RewardInfoBean.WinInfoBean> data, boolean hasMoreData) {
        this.mHasMoreData = hasMoreData;
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RewardRecordItemView rewardRecordItemView;

        ViewHolder(View itemView) {
            super(itemView);
            rewardRecordItemView = (RewardRecordItemView) itemView;
        }

        public void bindData(RewardInfoBean.WinInfoBean winInfoBean) {
            rewardRecordItemView.updateData(winInfoBean);
        }

    }

    class FooterVH extends RecyclerView.ViewHolder {
        ProgressBar bar;
        TextView text;

        FooterVH(View itemView) {
            super(itemView);
            bar = (ProgressBar) itemView.findViewById(R.id.holder_load_more_nearby_progress);
            text = (TextView) itemView.findViewById(R.id.holder_load_more_nearby_hint);
        }

        public void bind() {
        }
    }

    public static class NoMoreVH extends RecyclerView.ViewHolder {
        TextView tvNoMoreTitle;

        NoMoreVH(View itemView) {
            super(itemView);
            tvNoMoreTitle = itemView.findViewById(R.id.cs_tv_no_more_title);
        }
    }

}
