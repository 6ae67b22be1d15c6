package com.daltedex.smartdialer.nearby;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.smartdialer.nearby.listeners.PageChangeListener;
import com.daltedex.smartdialer.nearby.listeners.ScrollListener;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModule;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;

/** The nearby people, block by block, in the rows of NearbyPersonAdapter. */
public class NearbyPersonFragment extends BaseFragment implements ScrollListener {
    private final List<NearbyModule> mModules = new ArrayList<>();
    private PageChangeListener mPageChangeListener;
    private RecyclerView mList;

    public static NearbyPersonFragment newInstance(List<NearbyModule> modules) {
        NearbyPersonFragment fragment = new NearbyPersonFragment();
        fragment.mModules.addAll(modules);
        return fragment;
    }

    public void setPageChangeListener(PageChangeListener listener) {
        mPageChangeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = (RecyclerView) inflater.inflate(R.layout.frag_nearby_like_news, container, false);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        NearbyPersonAdapter adapter = new NearbyPersonAdapter((AppCompatActivity) getActivity());
        mList.setAdapter(adapter);
        adapter.updateDatas(mModules);
        // The page comes whole in one answer: its closing row says there is no more.
        adapter.setLoadMoreStatus(4);
        return mList;
    }

    @Override
    public void scrollToTop() {
        if (mList != null) {
            mList.scrollToPosition(0);
        }
    }
}
