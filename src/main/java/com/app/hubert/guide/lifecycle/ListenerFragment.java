package com.app.hubert.guide.lifecycle;

import android.app.Fragment;

public class ListenerFragment extends Fragment {
    LifecycleListener listener;

    public ListenerFragment() {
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
