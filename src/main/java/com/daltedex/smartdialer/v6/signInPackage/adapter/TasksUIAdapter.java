package com.daltedex.smartdialer.v6.signInPackage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.smartdialer.v6.signInPackage.FloorListView;
import com.daltedex.smartdialer.v6.signInPackage.holder.InviteViewHolder;
import com.daltedex.smartdialer.v6.signInPackage.model.ProfitHomeResponse;
import com.daltedex.smartdialer.v6.signInPackage.model.resultbean.InviteTypeBean;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

/** The profit tab's list: the invite row first (when there are invite ways), then one titled FloorListView a task section. */
public class TasksUIAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_INVITE = 0;
    private static final int TYPE_SECTION = 1;

    private final List<InviteTypeBean> mInvites = new ArrayList<>();
    private final List<ProfitHomeResponse.Section> mSections = new ArrayList<>();
    private InviteViewHolder.InviteClickListener mInviteClickListener;

    private static class SectionHolder extends RecyclerView.ViewHolder {
        SectionHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.profit_section_item, parent, false));
        }
    }

    public TasksUIAdapter(Context context) {
    }

    public void setInviteClickListener(InviteViewHolder.InviteClickListener listener) {
        mInviteClickListener = listener;
    }

    public void update(ProfitHomeResponse data) {
        mInvites.clear();
        mSections.clear();
        if (data.result.inviteList != null) {
            mInvites.addAll(data.result.inviteList);
        }
        if (data.result.sections != null) {
            for (ProfitHomeResponse.Section section : data.result.sections) {
                if (section.items != null && !section.items.isEmpty()) {
                    mSections.add(section);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** The reward of a channel is given once: its entry shows no reward any more. */
    public void clearRewardInfoInShareSection(String shareType) {
        for (InviteTypeBean invite : mInvites) {
            if (TextUtils.equals(invite.getShareType(), shareType)) {
                invite.setRewardInfo(null);
            }
        }
        notifyDataSetChanged();
    }

    private int inviteRows() {
        return mInvites.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < inviteRows() ? TYPE_INVITE : TYPE_SECTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_INVITE ? new InviteViewHolder(parent) : new SectionHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InviteViewHolder) {
            ((InviteViewHolder) holder).bind(mInvites, mInviteClickListener);
            return;
        }
        ProfitHomeResponse.Section section = mSections.get(position - inviteRows());
        ((TextView) holder.itemView.findViewById(R.id.section_title)).setText(section.title);
        ((FloorListView) holder.itemView.findViewById(R.id.section_floor_list)).setFloorList(section.items, section.sectionType);
    }

    @Override
    public int getItemCount() {
        return inviteRows() + mSections.size();
    }
}
