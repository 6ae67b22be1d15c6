package com.daltedex.module_idiomhero.crosswords.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.crosswords.listener.ICompeteStartListener;
import com.elrobex.night.b;

public class RewardDialogFragment extends DialogFragment implements View.OnClickListener {

    public static RewardDialogFragment newInstance() {
        return new RewardDialogFragment();
    }


    public static RewardDialogFragment newInstance(ICompeteStartListener mCompeteStartListener) {
        RewardDialogFragment dialogFragment = new RewardDialogFragment();
        dialogFragment.mCompeteStartListener = mCompeteStartListener;
        return dialogFragment;
    }

    private ICompeteStartListener mCompeteStartListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_dialog, container, false);

        View tv = view.findViewById(R.id.btn_start);
        tv.setOnClickListener(this);

        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // consume the back key so the dialog cannot be dismissed with it
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (null != window) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundResource(R.drawable.idiom_wldh_popup_bg);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setLayout(getResources().getDimensionPixelSize(com.daltedex.dialer.base.baseutil.R.dimen.dimen_320), getResources().getDimensionPixelSize(R.dimen.dimen_267));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
            dismissAllowingStateLoss();
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
            if (mCompeteStartListener != null) {
                mCompeteStartListener.onGameStart();
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
        } catch (Exception e) {
        }
    }
}
