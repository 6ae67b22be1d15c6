/*
 * Hosts a child ring list and owns the AudioPlayerManager shared with it through
 * PlayInfoInterface. onCreate builds the player and clears the playing url. onViewCreated then
 * installs a RingListFragment, passing this fragment as the interface through which the player,
 * playing url and category id are exchanged. Lifecycle callbacks drive the shared player: it is
 * paused in onPause, resumed in onResume and stopped in onDestroy, while onSlideOut asks the child
 * list to stop. Instances must be built with newInst, because onCreate reads the data list from
 * the arguments.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.home.AudioPlayerManager;
import com.daltedex.module_callershow.ring.PlayInfoInterface;
import com.daltedex.module_callershow.util.FragmentUtil;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.module_callershow.swipetoloadlayout.SwipeToLoadLayout;
import com.elrobex.night.R;

import java.io.Serializable;
import java.util.List;

public class RingFragment extends BaseFragment implements View.OnClickListener, PlayInfoInterface {

    private static final String RING_DATA_SETS = "ring_data_sets";
    private String TAG = "RingFragment";

    private String mPlayingUrl;
    private SwipeToLoadLayout splShowList;
    private int mPos = 0;
    private int mCurrTypedId = -1; // current category id
    /**
     * Stays -1 until setPlayingUrl or setCatid supplies a category.
     */
    private int mPlayingCatId = -1; // playing category id

    private RingListFragment mRingListFragment;
    private AudioPlayerManager mPlayerManager;

    /**
     * The list is stored through a cast to Serializable, so a list that is not Serializable fails
     * here with ClassCastException; show_type is stored alongside but not read in this class.
     */
    public static RingFragment newInst(String showType, List dataSets) {
        RingFragment showFragment = new RingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(RING_DATA_SETS, (Serializable) dataSets);
        bundle.putString("show_type", showType);
        showFragment.setArguments(bundle);
        return showFragment;
    }

    @Override
    public AudioPlayerManager getPlayerManager() {
        return mPlayerManager;
    }

    @Override
    public String getPlayingUrl() {
        return mPlayingUrl;
    }

    @Override
    public void setPlayingUrl(String url, int catid) {
        this.mPlayingUrl = url;
        this.mPlayingCatId = catid;
    }

    @Override
    public int getCatId() {
        return mPlayingCatId;
    }

    @Override
    public void setCatid(int catid) {
        this.mPlayingCatId = catid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.i(TAG, "onCreate()");
        mPlayerManager = new AudioPlayerManager();
        // Starting from an empty string means getPlayingUrl returns "" rather than null before any
        // track is set.
        mPlayingUrl = "";
        Bundle bundle = getArguments();
        // Without newInst arguments, getArguments returns null and this line throws; a missing
        // list throws at size() below.
        List dataSets = (List) bundle.getSerializable(RING_DATA_SETS);
        TLog.i(TAG, "bundle size" + dataSets.size());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cs_fragment_ring, container, false);
        initCategory(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh child is created each time the view is created and swapped into the container
        // without animation, replacing any earlier one.
        mRingListFragment = RingListFragment.newInst(1, 1, this);
        FragmentUtil.replaceFragmentWithNoAnimation(getChildFragmentManager(), R.id.cs_fl_show_list_container, mRingListFragment);
    }


    private void initCategory(View root) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public void onSlideIn() {
    }

    public void onSlideOut() {
        // The null check covers onSlideOut arriving before onViewCreated has created the child.
        if (mRingListFragment != null) {
            mRingListFragment.stopPlay();
        }
    }

    private static View getRootView(Context context) {
        return ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("RingFragment", "onpause");
        mPlayerManager.pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("RingFragment", "onResume");
        // Resume errors are caught and printed so that onResume itself does not fail.
        try {
            mPlayerManager.resumePlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("RingFragment", "setUserVisibleHint:" + isVisibleToUser);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("RingFragment", "onDestroyView");
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Log.i("RingFragment", "onSaveInstanceState");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("RingFragment", "onDestroy");
        // Playback ends with the fragment, since the manager belongs to this instance.
        mPlayerManager.stopPlayer();
    }
}
