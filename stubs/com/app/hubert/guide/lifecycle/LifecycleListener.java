// Stand-in for NewbieGuide's LifecycleListener: the host fragment's lifecycle, told to the guide.
package com.app.hubert.guide.lifecycle;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
