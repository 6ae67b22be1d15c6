package com.daltedex.smartdialer.v6.signInPackage.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.smartdialer.v6.signInPackage.model.resultbean.InviteTypeBean;
import com.elrobex.night.R;

import java.util.List;

/** The profit tab's invite row: one entry a share channel, with the reward it still brings. */
public class InviteViewHolder extends RecyclerView.ViewHolder {

    public interface InviteClickListener {
        void onInviteClick(View v, InviteTypeBean s);
    }

    private final LinearLayout mEntries;

    public InviteViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.profit_invite_item, parent, false));
        mEntries = (LinearLayout) itemView.findViewById(R.id.invite_entries);
    }

    public void bind(List<InviteTypeBean> invites, final InviteClickListener listener) {
        mEntries.removeAllViews();
        for (final InviteTypeBean invite : invites) {
            View entry = LayoutInflater.from(itemView.getContext()).inflate(R.layout.profit_invite_entry, mEntries, false);
            ((TextView) entry.findViewById(R.id.invite_entry_name)).setText(invite.getName());
            TextView reward = (TextView) entry.findViewById(R.id.invite_entry_reward);
            reward.setText(invite.getRewardInfo());
            reward.setVisibility(TextUtils.isEmpty(invite.getRewardInfo()) ? View.GONE : View.VISIBLE);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onInviteClick(v, invite);
                    }
                }
            });
            mEntries.addView(entry);
        }
    }
}
