package com.daltedex.module_idiomhero.crosswords.dialog.TimeUpDialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.commercial.AdConstants;
import com.daltedex.module_idiomhero.common.StatConstants;
import com.daltedex.module_idiomhero.crosswords.GuessIdiomManager;
import com.daltedex.module_idiomhero.crosswords.dialog.NetErrorDialog;
import com.daltedex.module_idiomhero.crosswords.fragment.AdDialogFragment;
import com.daltedex.module_idiomhero.crosswords.listener.IGameContinueListener;
import com.daltedex.module_idiomhero.manager.SoundManager;
import com.daltedex.module_idiomhero.utils.NetworkUtil;
import com.elrobex.night.b;

import java.util.List;

public class TimeupDialogFragment extends AdDialogFragment implements View.OnClickListener {

    private GuessIdiomManager mGameManager;
    private IGameOverListener mGameOverListener;
    private IGameContinueListener mGameContinueListener;
    private View btnRedo;

    public TimeupDialogFragment() {

    }

    public static TimeupDialogFragment newInstance(GuessIdiomManager gameManager, IGameOverListener overListener,
                                                   final IGameContinueListener gameContinueListener) {

        TimeupDialogFragment fragment = new TimeupDialogFragment();
        fragment.mGameManager = gameManager;
        fragment.mGameOverListener = overListener;
        fragment.mGameContinueListener = gameContinueListener;

        return fragment;
    }

    @Override
    protected void onVideoClosed(View parentView, List features) {
        super.onVideoClosed(parentView, features);

        mGameManager = null;
        dismissAllowingStateLoss();

        if (mGameContinueListener != null) {
            mGameContinueListener.onGameContinue(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guess_timeup_dialog, container, false);
        btnRedo = rootView.findViewById(R.id.btn_redo);
        btnRedo.setOnClickListener(this);
        rootView.findViewById(R.id.img_close).setOnClickListener(this);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setLayout(getResources().getDimensionPixelSize(com.daltedex.dialer.base.baseutil.R.dimen.dimen_320), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_redo) {
            if (mGameManager != null) {
                StatRecorder.record(StatConstants.MATRIX_PATH,
                        b.a(""),
                        mGameManager.getmLevel());
            }
            SoundManager.getSoundManager().playClickEnter();
            if (NetworkUtil.isConnected(getContext())) {
                Toast.makeText(getContext(), b.a(""), Toast.LENGTH_LONG).show();
                mAdHelper.startRewardAD(btnRedo, null);
            } else {
                showRedoNetErrorDialog();
            }
        } else if (id == R.id.img_close) {
            if (mGameManager != null) {
                StatRecorder.record(StatConstants.MATRIX_PATH,
                        b.a(""),
                        mGameManager.getmLevel());
            }
            SoundManager.getSoundManager().playClickEnter();
            if (getDialog().isShowing()) {
                dismissAllowingStateLoss();
            }
            mGameManager = null;
            if (mGameOverListener != null) {
                mGameOverListener.onGameOver();
            }
        }
    }

    @Override
    protected int getTu() {
        return AdConstants.AD_GUESS_REVIVE_TU;
    }

    private void showRedoNetErrorDialog() {
        NetErrorDialog netErrorDialog = new NetErrorDialog(getActivity());
        netErrorDialog.setOnListener(new NetErrorDialog.NetErrorDialogListener() {
            @Override
            public void onReconnect() {
                if (NetworkUtil.isConnected(getContext())) {
                    mAdHelper.startRewardAD(btnRedo, null);
                } else {
                    ToastUtil.showMessage(getContext(), b.a(""));
                }
            }

            @Override
            public void onCancel() {

            }
        });
        netErrorDialog.show();
    }
}
