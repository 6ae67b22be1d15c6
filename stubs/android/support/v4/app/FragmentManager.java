// Stand-in for support-v4's FragmentManager: runs transactions and moves its fragments through the host's lifecycle.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity mHost;
    final Fragment mParent;
    final ArrayList<Fragment> mActive = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = this::executePendingTransactions;
    int mCurState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = mActive.size() - 1; i >= 0; i--) {
            Fragment f = mActive.get(i);
            if (tag != null && tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public boolean executePendingTransactions() {
        boolean didSomething = false;
        while (!mPending.isEmpty()) {
            mPending.remove(0).run();
            didSomething = true;
        }
        return didSomething;
    }

    void enqueue(FragmentTransaction transaction) {
        mPending.add(transaction);
        mHandler.removeCallbacks(mExecCommit);
        mHandler.post(mExecCommit);
    }

    void addFragment(Fragment f) {
        if (mActive.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        mActive.add(f);
        f.mAdded = true;
        f.mDetached = false;
        f.mFragmentManager = this;
        f.mParentFragment = mParent;
        moveToState(f, mCurState);
    }

    void removeFragment(Fragment f) {
        mActive.remove(f);
        f.mAdded = false;
        moveToState(f, Fragment.INITIALIZING);
        f.mFragmentManager = null;
    }

    void showFragment(Fragment f, boolean show) {
        if (f.mHidden == show) {
            f.mHidden = !show;
            if (f.mView != null) {
                f.mView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            f.onHiddenChanged(f.mHidden);
        }
    }

    void attachFragment(Fragment f, boolean attach) {
        if (f.mDetached == attach) {
            f.mDetached = !attach;
            f.mAdded = attach;
            moveToState(f, attach ? mCurState : Math.min(mCurState, Fragment.CREATED));
        }
    }

    void dispatchState(int state) {
        mCurState = state;
        for (Fragment f : new ArrayList<>(mActive)) {
            moveToState(f, f.mDetached ? Math.min(state, Fragment.CREATED) : state);
        }
    }

    void dispatchLowMemory() {
        for (Fragment f : new ArrayList<>(mActive)) {
            f.performLowMemory();
        }
    }

    void moveToState(Fragment f, int newState) {
        while (f.mState < newState) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mHost = mParent != null ? mParent.mHost : mHost;
                    f.onAttach(f.mHost);
                    f.performCreate(null);
                    break;
                case Fragment.CREATED:
                    ViewGroup container = null;
                    if (f.mContainerId != 0) {
                        View root = mParent != null ? mParent.getView() : mHost.getWindow().getDecorView();
                        container = root == null ? null : (ViewGroup) root.findViewById(f.mContainerId);
                        if (container == null) {
                            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                                    + " for fragment " + f);
                        }
                    }
                    f.performCreateView(container);
                    f.performActivityCreated();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.performStart();
                    break;
                default:
                    f.performResume();
                    break;
            }
        }
        while (f.mState > newState) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.performPause();
                    break;
                case Fragment.STARTED:
                    f.performStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.performDestroyView();
                    break;
                default:
                    f.performDestroy();
                    f.onDetach();
                    f.mHost = null;
                    break;
            }
        }
    }
}
