package com.daltedex.smartdialer.v6;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daltedex.smartdialer.v6.ringtone.PageTimeUtil;

/**
 * A page of TPDTabActivity's ViewPager. The page content is built into mRootView by
 * onVisibleCreateView the first time the page is shown; the host calls onSlideIn / onSlideOut when
 * the user moves to or away from the page.
 */
public class TPDTabFragment extends Fragment {

    protected LinearLayout mRootView;
    private boolean mViewBuilt;
    private boolean mIsCurrentPage;
    private PageTimeUtil mPageTime;

    protected void onVisibleCreateView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = new LinearLayout(getContext());
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        if (getUserVisibleHint()) {
            buildViewIfNeeded();
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mRootView != null) {
            buildViewIfNeeded();
        }
    }

    private void buildViewIfNeeded() {
        if (!mViewBuilt) {
            mViewBuilt = true;
            onVisibleCreateView();
        }
    }

    protected void onSlideIn() {
        setCurrentPage(true);
        pageStart();
    }

    protected void onSlideOut() {
        pageEnd(true);
    }

    protected void setCurrentPage(boolean isCurrentPage) {
        mIsCurrentPage = isCurrentPage;
    }

    protected boolean isCurrentPage() {
        return mIsCurrentPage;
    }

    protected void onBackPressed() {
    }

    protected void onHomeKeyPressed() {
        pageEnd();
    }

    /** Starts timing the user's stay on this page. */
    public void pageStart() {
        mPageTime = new PageTimeUtil(getClass());
        mPageTime.pageStart();
    }

    /** Records the time spent on this page since pageStart. */
    public void pageEnd() {
        if (mPageTime != null) {
            mPageTime.pageEnd();
            mPageTime = null;
        }
    }

    public void pageEnd(boolean isUpdateCurPage) {
        pageEnd();
        if (isUpdateCurPage) {
            setCurrentPage(false);
        }
    }
}
