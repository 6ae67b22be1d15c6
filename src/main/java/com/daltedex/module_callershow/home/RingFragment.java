/*
 * Hosts the ringtone list and owns the AudioPlayerManager it plays through. The RingListFragment
 * receives this fragment as its PlayInfoInterface and uses it to reach the player and record the
 * playing URL and category id. Playback pauses in onPause, resumes in onResume and stops in
 * onDestroy. It also stops through the list fragment when the page slides out. The category list
 * in the arguments is only logged.
 */
package com.daltedex.module_callershow.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pages.fragments.BaseFragment;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.ring.PlayInfoInterface;
import com.daltedex.module_callershow.showlist.RingListFragment;
import com.daltedex.module_callershow.swipetoloadlayout.SwipeToLoadLayout;
import com.daltedex.module_callershow.util.FragmentUtil;

import java.io.Serializable;
import java.util.List;

public class RingFragment extends BaseFragment implements View.OnClickListener, PlayInfoInterface {
    /**
     * One manager per fragment instance, created in onCreate. onPause, onResume and onDestroy
     * assume it exists.
     */
    private AudioPlayerManager mPlayerManager;

    private String TAG = "RingFragment";
    private static final String RING_DATA_SETS = "ring_data_sets";

    private int mPos = 0;
    private int mCurrTypedId = -1;

    private RingListFragment mRingListFragment;

    private SwipeToLoadLayout splShowList;

    private String mPlayingUrl;
    /**
     * Category id of the recorded playing item; -1 until the list reports one.
     */
    private int mPlayingCatId = -1;

    @Override
    public AudioPlayerManager getPlayerManager() {
        return mPlayerManager;
    }

    @Override
    public String getPlayingUrl() {
        return mPlayingUrl;
    }

    /**
     * Updates URL and category together so they describe the same item. setCatid changes only the
     * category.
     */
    @Override
    public void setPlayingUrl(String url, int catId) {
        mPlayingUrl = url;
        mPlayingCatId = catId;
    }

    @Override
    public int getCatId() {
        return mPlayingCatId;
    }
    @Override
    public void setCatid(int catId) {
        mPlayingCatId = catId;
    }

    public static RingFragment newInst(String showType, List<?> list) {
        RingFragment fragment = new RingFragment();
        Bundle args = new Bundle();
        args.putSerializable(RING_DATA_SETS, (Serializable) list);
        args.putString(CallerShowWrapperFragment.SHOW_TYPE, showType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.i(TAG, "onCreate()");
        mPlayerManager = new AudioPlayerManager();
        mPlayingUrl = "";

        // Requires creation through newInst. Without RING_DATA_SETS the list is null and size()
        // throws.
        List<?> list = (List<?>) getArguments().getSerializable(RING_DATA_SETS);
        TLog.i(TAG, "bundle size" + list.size());

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.i(TAG, "onActivityCreated");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cs_fragment_ring, container, false);
        initCategory(v);
        return v;
    }

    private void initCategory(View v) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new list fragment is created for every view creation and replaces the previous one in
        // the container.
        mRingListFragment = RingListFragment.newInst(1, 1, this);
        FragmentUtil.replaceFragmentWithNoAnimation(getChildFragmentManager(), R.id.cs_fl_show_list_container, mRingListFragment);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private static View getRootView(Context context) {
        return ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.i("RingFragment", "onpause");
        // Pausing here keeps audio from continuing after the page is left.
        mPlayerManager.pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i("RingFragment", "onResume");
        // resumePlay acts only once an earlier startPlay has created a player; before that it does
        // nothing. Any exception is printed and not rethrown, so onResume still completes.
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("RingFragment", "onSaveInstanceState");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("RingFragment", "onDestroy");
        // Stops the player but does not call releasePlayer.
        mPlayerManager.stopPlayer();
    }

    public void onSlideIn() {

    }

    /**
     * Does nothing until onViewCreated has created the list fragment.
     */
    public void onSlideOut() {
        if (mRingListFragment != null) {
            mRingListFragment.stopPlay();
        }
    }
}
