package com.daltedex.smartdialer.nearby;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.smartdialer.nearby.listeners.PageChangeListener;
import com.daltedex.smartdialer.nearby.listeners.ScrollListener;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModule;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyPerson;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

/** The nearby people, block by block: each person's name and distance. */
public class NearbyPersonFragment extends BaseFragment implements ScrollListener {
    private final List<NearbyPerson> mPersons = new ArrayList<>();
    private PageChangeListener mPageChangeListener;
    private RecyclerView mList;

    public static NearbyPersonFragment newInstance(List<NearbyModule> modules) {
        NearbyPersonFragment fragment = new NearbyPersonFragment();
        for (NearbyModule module : modules) {
            if (module.userList != null) {
                fragment.mPersons.addAll(module.userList);
            }
        }
        return fragment;
    }

    public void setPageChangeListener(PageChangeListener listener) {
        mPageChangeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = (RecyclerView) inflater.inflate(R.layout.frag_nearby_like_news, container, false);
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
                NearbyPerson person = mPersons.get(position);
                ((TextView) holder.itemView.findViewById(R.id.item_hometown_nearby_name)).setText(person.nickName);
                ((TextView) holder.itemView.findViewById(R.id.item_hometown_nearby_distance)).setText(person.distance);
            }

            @Override
            public int getItemCount() {
                return mPersons.size();
            }
        });
        return mList;
    }

    @Override
    public void scrollToTop() {
        if (mList != null) {
            mList.scrollToPosition(0);
        }
    }
}
