package com.daltedex.lottery.base;

import android.support.v4.app.Fragment;

/**
 * A page fragment told when the user starts and stops seeing it: shown to the user (visible hint) and
 * resumed.
 */
public abstract class MatrixBaseFragment extends Fragment {
    private boolean mFragmentVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisible(isVisibleToUser && isResumed());
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mFragmentVisible) {
            return;
        }
        mFragmentVisible = visible;
        if (visible) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    public void onFragmentVisible() {
    }

    public void onFragmentInvisible() {
    }
}
