package com.daltedex.smartdialer.hometown.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.smartdialer.hometown.interfaces.IRefreshAndScrollHook;
import com.daltedex.smartdialer.retrofit.model.hometown.response.HometownNearbyPeopleResponse;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of people from the user's hometown nearby: a name and a distance each. With no one in
 * it, tapping the empty text asks the screen to load again.
 */
public class HometownNearbyFragment extends BaseFragment {
    private final List<HometownNearbyPeopleResponse.User> mUsers = new ArrayList<>();
    private IRefreshAndScrollHook mHook;
    private RecyclerView mList;
    private TextView mEmpty;

    public static HometownNearbyFragment newInstance(HometownNearbyPeopleResponse response, IRefreshAndScrollHook hook) {
        HometownNearbyFragment fragment = new HometownNearbyFragment();
        fragment.mHook = hook;
        fragment.mUsers.addAll(response.result.userList);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_hometown_nearby, container, false);
        mEmpty = (TextView) view.findViewById(R.id.frag_hometown_nearby_empty);
        mEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHook.refresh();
            }
        });
        mList = (RecyclerView) view.findViewById(R.id.frag_hometown_nearby_list);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_hometown_nearby_person, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                HometownNearbyPeopleResponse.User user = mUsers.get(position);
                ((TextView) holder.itemView.findViewById(R.id.item_hometown_nearby_name)).setText(user.nickName);
                ((TextView) holder.itemView.findViewById(R.id.item_hometown_nearby_distance)).setText(user.distance);
            }

            @Override
            public int getItemCount() {
                return mUsers.size();
            }
        });
        mEmpty.setVisibility(mUsers.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    public void bind(HometownNearbyPeopleResponse response) {
        mUsers.clear();
        mUsers.addAll(response.result.userList);
        mList.getAdapter().notifyDataSetChanged();
        mEmpty.setVisibility(mUsers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void scrollToTop() {
        if (mList != null) {
            mList.scrollToPosition(0);
        }
    }
}
