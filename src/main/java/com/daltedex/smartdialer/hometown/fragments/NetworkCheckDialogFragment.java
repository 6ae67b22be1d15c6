package com.daltedex.smartdialer.hometown.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.smartdialer.hometown.interfaces.INetworkCheckCallback;
import com.daltedex.smartdialer.pref.MemoryVariable;
import com.elrobex.night.R;

/**
 * Asks before a video plays over mobile data. Play allows mobile data for the rest of the run and
 * answers true; cancel answers false.
 */
public class NetworkCheckDialogFragment extends DialogFragment implements View.OnClickListener {
    private INetworkCheckCallback mCallback;

    public static NetworkCheckDialogFragment newInstance(INetworkCheckCallback callback) {
        NetworkCheckDialogFragment fragment = new NetworkCheckDialogFragment();
        fragment.mCallback = callback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hometown_network_check_dialog, container, false);
        view.findViewById(R.id.network_check_play).setOnClickListener(this);
        view.findViewById(R.id.network_check_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        boolean play = v.getId() == R.id.network_check_play;
        if (play) {
            MemoryVariable.IS_ALLOW_USE_MOBILE_FLOW_PLAY_VIDEO = true;
        }
        dismissAllowingStateLoss();
        if (mCallback != null) {
            mCallback.onNetworkCheckResult(play);
        }
    }
}
