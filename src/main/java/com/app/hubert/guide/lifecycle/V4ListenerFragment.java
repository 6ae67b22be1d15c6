package com.app.hubert.guide.lifecycle;

import android.support.v4.app.Fragment;

public class V4ListenerFragment extends Fragment {
    LifecycleListener listener;

    public V4ListenerFragment() {
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        com.app.hubert.guide.util.Logger.log(com.elrobex.night.StringCodec.decode(""));
        listener.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        listener.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listener.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.app.hubert.guide.util.Logger.log(com.elrobex.night.StringCodec.decode(""));
        listener.onDestroy();
    }
}
