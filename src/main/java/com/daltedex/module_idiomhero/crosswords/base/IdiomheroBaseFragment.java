package com.daltedex.module_idiomhero.crosswords.base;

import android.support.v4.app.Fragment;

import com.daltedex.base.tplog.TLog;
import com.elrobex.night.b;

public class IdiomheroBaseFragment extends Fragment implements IFragmentPageVisible {

    protected boolean isVisible = false;

    @Override
    public void onFragmentInvisible() {
        TLog.i(IdiomheroBaseFragment.class, b.a(""), this);
        isVisible = false;
    }

    @Override
    public void onFragmentVisible() {
        TLog.i(IdiomheroBaseFragment.class, b.a(""), this);
        isVisible = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && (getParentFragment() == null || getParentFragment().getUserVisibleHint())
                && !isHidden()) {
            onFragmentVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && (getParentFragment() == null || getParentFragment().getUserVisibleHint())
                && !isHidden()) {
            onFragmentInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isResumed()) {
            if (isVisibleToUser) {
                onFragmentVisible();
            } else {
                onFragmentInvisible();
            }
        }
    }
}
