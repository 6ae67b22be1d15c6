package com.daltedex.smartdialer.hometown.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetUserBean;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

/** The avatars of the users who liked a post, newest first; one user is one item, by user id. */
public class HometownLikedAdapter extends RecyclerView.Adapter<HometownLikedAdapter.Holder> {
    private final List<TweetUserBean> mUsers = new ArrayList<>();

    public void setData(List<TweetUserBean> users) {
        mUsers.clear();
        if (users != null) {
            mUsers.addAll(users);
        }
        notifyDataSetChanged();
    }

    public boolean containsUserInfo(TweetUserBean user) {
        return indexOf(user) >= 0;
    }

    public void addNewLikedTweetUser(TweetUserBean user) {
        mUsers.add(0, user);
        notifyItemInserted(0);
    }

    public void removeLikedTweetUser(TweetUserBean user) {
        int index = indexOf(user);
        if (index >= 0) {
            mUsers.remove(index);
            notifyItemRemoved(index);
        }
    }

    private int indexOf(TweetUserBean user) {
        for (int i = 0; i < mUsers.size(); i++) {
            if (TextUtils.equals(mUsers.get(i).userId, user.userId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hometown_liked_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Glide.with(holder.itemView.getContext()).load(mUsers.get(position).avatar)
                .error(R.drawable.chat_group_packet_avatar_default).centerCrop().into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;

        Holder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.liked_avatar);
        }
    }
}
