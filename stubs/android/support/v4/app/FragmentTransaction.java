// Stand-in for support-v4's FragmentTransaction: a list of fragment operations that its FragmentManager runs.
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int ADD = 1, REMOVE = 2, REPLACE = 3, SHOW = 4, HIDE = 5, ATTACH = 6, DETACH = 7;

    private final FragmentManager mManager;
    private final ArrayList<Object[]> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        fragment.mTag = tag;
        fragment.mContainerId = containerViewId;
        return op(ADD, fragment);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        fragment.mContainerId = containerViewId;
        return op(REPLACE, fragment);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, fragment);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, fragment);
    }

    public FragmentTransaction attach(Fragment fragment) {
        return op(ATTACH, fragment);
    }

    public FragmentTransaction detach(Fragment fragment) {
        return op(DETACH, fragment);
    }

    private FragmentTransaction op(int cmd, Fragment fragment) {
        mOps.add(new Object[]{cmd, fragment});
        return this;
    }

    public int commitAllowingStateLoss() {
        mManager.enqueue(this);
        return -1;
    }

    public void commitNow() {
        mManager.executePendingTransactions();
        run();
    }

    void run() {
        for (Object[] op : mOps) {
            Fragment f = (Fragment) op[1];
            switch ((Integer) op[0]) {
                case ADD:
                    mManager.addFragment(f);
                    break;
                case REPLACE:
                    for (Fragment old : new ArrayList<>(mManager.mActive)) {
                        if (old.mContainerId == f.mContainerId && old != f) {
                            mManager.removeFragment(old);
                        }
                    }
                    mManager.addFragment(f);
                    break;
                case REMOVE:
                    mManager.removeFragment(f);
                    break;
                case SHOW:
                case HIDE:
                    mManager.showFragment(f, (Integer) op[0] == SHOW);
                    break;
                default:
                    mManager.attachFragment(f, (Integer) op[0] == ATTACH);
                    break;
            }
        }
    }
}
