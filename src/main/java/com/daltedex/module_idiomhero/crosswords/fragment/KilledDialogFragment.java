package com.daltedex.module_idiomhero.crosswords.fragment;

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
import android.widget.TextView;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.commercial.AdConstants;
import com.daltedex.module_idiomhero.crosswords.dialog.NetErrorDialog;
import com.daltedex.module_idiomhero.crosswords.listener.IGameContinueListener;
import com.daltedex.module_idiomhero.crosswords.listener.ITaskTimeListener;
import com.daltedex.module_idiomhero.crosswords.listener.IToGamePrepareListener;
import com.daltedex.module_idiomhero.crosswords.pet.CompeteBean;
import com.daltedex.module_idiomhero.crosswords.view.WordBlockView;
import com.daltedex.module_idiomhero.manager.SoundManager;
import com.daltedex.module_idiomhero.utils.ContextUtil;
import com.daltedex.module_idiomhero.utils.NetworkUtil;
import com.daltedex.module_idiomhero.utils.TextStyleUtil;
import com.elrobex.night.b;

import java.util.List;

public class KilledDialogFragment extends AdDialogFragment implements View.OnClickListener, ITaskTimeListener {

    private static final int CD_SECONDS = 11;
    private TextView tvCountdown;
    private boolean timerStop = false;

    public static KilledDialogFragment newInstance(CompeteBean bean) {
        return newInstance(bean, null, null);
    }

    public static KilledDialogFragment newInstance(CompeteBean competeBean,
                                                   IToGamePrepareListener toGamePrepareListener,
                                                   IGameContinueListener gameContinueListener) {
        KilledDialogFragment dialogFragment = new KilledDialogFragment();
        dialogFragment.mCompeteBean = competeBean;
        dialogFragment.mToGamePrepareListener = toGamePrepareListener;
        dialogFragment.mGameContinueListener = gameContinueListener;
        return dialogFragment;
    }

    @Override
    protected int getTu() {
        return AdConstants.AD_COMPETE_CONTINUE_TU;
    }

    @Override
    protected void onVideoClosed(View view, List list) {
        super.onVideoClosed(view, list);

        dismissAllowingStateLoss();

        if (mGameContinueListener != null) {
            mGameContinueListener.onGameContinue(1);
        }
    }

    private CompeteBean mCompeteBean;
    private TextView tvClose;

    private View btnRestart;
    private WordBlockView mBoxA;
    private WordBlockView mBoxB;
    private WordBlockView mBoxC;
    private WordBlockView mBoxD;

    private IToGamePrepareListener mToGamePrepareListener;
    private IGameContinueListener mGameContinueListener;
    private TimerUtil mTimerUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_killed_dialog_exp, container, false);
        tvClose = (TextView) view.findViewById(R.id.view_close);
        tvClose.setOnClickListener(this);
        btnRestart = view.findViewById(R.id.btn_restart);
        btnRestart.setOnClickListener(this);
        mBoxA = (WordBlockView) view.findViewById(R.id.box_a);
        mBoxB = (WordBlockView) view.findViewById(R.id.box_b);
        mBoxC = (WordBlockView) view.findViewById(R.id.box_c);
        mBoxD = (WordBlockView) view.findViewById(R.id.box_d);
        tvCountdown = (TextView) view.findViewById(R.id.tv_countdown);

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
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setLayout(getResources().getDimensionPixelSize(com.daltedex.dialer.base.baseutil.R.dimen.dimen_320), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        StatRecorder.record(b.a(""), b.a(""), b.a(""));
        init();
    }

    private void init() {
        if (mCompeteBean != null && mCompeteBean.getWords() != null && mCompeteBean.getWords().length() >= 4) {
            mBoxA.renderCompeteBlock(mCompeteBean.getWords().charAt(0) + "");
            mBoxB.renderCompeteBlock(mCompeteBean.getWords().charAt(1) + "");
            mBoxC.renderCompeteBlock(mCompeteBean.getWords().charAt(2) + "");
            mBoxD.renderCompeteBlock(mCompeteBean.getWords().charAt(3) + "");
        }
        tvClose.postDelayed(new Runnable() {
            @Override
            public void run() {
                TextStyleUtil.setUnderline(tvClose);
                tvClose.setVisibility(View.VISIBLE);
            }
        }, 2000);
        mTimerUtil = new TimerUtil(this, CD_SECONDS);
        mTimerUtil.doTimeStart();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_close) {
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
            dismissAllowingStateLoss();
            if (mToGamePrepareListener != null) {
                mToGamePrepareListener.onToGamePrepare(IToGamePrepareListener.TYPE_NORMAL);
            }
        } else if (id == R.id.btn_restart) {
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
            if (NetworkUtil.isConnected(getContext())) {
                mAdHelper.startRewardAD(btnRestart, null);
            } else {
                showNetErrorDialog();
            }
        }
        stopTimer();
    }

    private void showNetErrorDialog() {
        NetErrorDialog netErrorDialog = new NetErrorDialog(getActivity());
        netErrorDialog.setOnListener(new NetErrorDialog.NetErrorDialogListener() {
            @Override
            public void onReconnect() {
                if (NetworkUtil.isConnected(getContext())) {
                    mAdHelper.startRewardAD(btnRestart, null);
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

    @Override
    public void onTimeChanged(int time) {
        if (!ContextUtil.activityIsAlive(mContext)) {
            return;
        }
        if (time < 1 && !timerStop) {
            if (getFragmentManager() == null) {
                return;
            }
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {

            }

            if (mToGamePrepareListener != null) {
                mToGamePrepareListener.onToGamePrepare(IToGamePrepareListener.TYPE_NORMAL);
            }

        } else {
            tvCountdown.setText(time + "");
        }
    }

    private void stopTimer() {
        timerStop = true;
        if (mTimerUtil != null) {
            mTimerUtil.doTimePause();
        }
        SoundManager.getSoundManager().stopFiveFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

}
