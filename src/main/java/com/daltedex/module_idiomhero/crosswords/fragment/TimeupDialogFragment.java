package com.daltedex.module_idiomhero.crosswords.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.daltedex.module_idiomhero.crosswords.view.GradientColorFontTextView;
import com.daltedex.module_idiomhero.utils.ContextUtil;
import com.daltedex.module_idiomhero.utils.NetworkUtil;
import com.daltedex.module_idiomhero.utils.TextStyleUtil;
import com.elrobex.night.b;

import java.util.List;

public class TimeupDialogFragment extends AdDialogFragment implements View.OnClickListener, ITaskTimeListener {

    private static final int CD_SECONDS = 11;
    private int mSuccessCount;
    private int mGameCount;

    private View btnRedo;
    private TextView tvClose;
    private IToGamePrepareListener mToGamePrepareListener;
    private GradientColorFontTextView tvText;
    private TextView tvLeftGameCount;
    private IGameContinueListener mGameContinueListener;
    private TextView tvCountdown;
    private TimerUtil mTimerUtil;

    public static TimeupDialogFragment newInstance(int successCount, int gameCount, IToGamePrepareListener listener, IGameContinueListener gameContinueListener) {

        TimeupDialogFragment fragment = new TimeupDialogFragment();
        fragment.mSuccessCount = successCount;
        fragment.mGameCount = gameCount;
        fragment.mToGamePrepareListener = listener;
        fragment.mGameContinueListener = gameContinueListener;

        return fragment;
    }

    @Override
    protected void onVideoClosed(View rootView, List adList) {
        super.onVideoClosed(rootView, adList);
        dismissAllowingStateLoss();
        if (mGameContinueListener != null) {
            mGameContinueListener.onGameContinue(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeup_dialog_exp, container, false);
        tvClose = view.findViewById(R.id.btn_next_time);
        tvClose.setOnClickListener(this);
        btnRedo = view.findViewById(R.id.btn_redo);
        btnRedo.setOnClickListener(this);
        tvText = view.findViewById(R.id.text);
        tvLeftGameCount = view.findViewById(R.id.tv_left_game_count);
        tvCountdown = view.findViewById(R.id.tv_countdown);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //监听Back键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //直接返回true,表示自己消费了该事件，不在传递，安卓提供的onBackPressed方法自然也回不执行
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            window.setAttributes(wl);
            window.setLayout(getResources().getDimensionPixelSize(com.daltedex.dialer.base.baseutil.R.dimen.dimen_320), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        StatRecorder.record(b.a(""), b.a(""), b.a(""));
        init();
    }

    private void init() {
        tvText.setText(b.a("") + mSuccessCount + b.a(""));
        if (mGameCount < 0) {
            tvLeftGameCount.setVisibility(View.INVISIBLE);
        } else {
            tvLeftGameCount.setVisibility(View.INVISIBLE);
            String textStr = String.format(b.a(""), mGameCount);
            SpannableStringBuilder builder = new SpannableStringBuilder(textStr);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(b.a("")));
            //textStr.indexOf()将被改变文字的起始位置 延后一位开始
            builder.setSpan(foregroundColorSpan, textStr.indexOf(b.a("")) + 1, textStr.indexOf(b.a("")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvLeftGameCount.setText(builder);
        }

        //2秒后显示关闭按钮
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
        if (id == R.id.btn_next_time) {
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
            doNextTime();
        } else if (id == R.id.btn_redo) {
            StatRecorder.record(b.a(""), b.a(""), b.a(""));
            if (NetworkUtil.isConnected(getContext())) {
                mAdHelper.startRewardAD(btnRedo, null);
            } else {
                showRedoNetErrorDialog();
            }
        }
        stopTimer();
    }

    @Override
    protected int getTu() {
        return AdConstants.AD_COMPETE_RESTART_TU;
    }

    private void showNetErrorDialog() {
        NetErrorDialog dialog = new NetErrorDialog(getActivity());
        dialog.setOnListener(new NetErrorDialog.NetErrorDialogListener() {
            @Override
            public void onReconnect() {
                if (NetworkUtil.isConnected(getContext())) {
                    if (mToGamePrepareListener != null) {
                        mToGamePrepareListener.onToGamePrepare(IToGamePrepareListener.TYPE_NORMAL);
                    }
                } else {
                    ToastUtil.showMessage(getContext(), b.a(""));
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private void showRedoNetErrorDialog() {
        NetErrorDialog dialog = new NetErrorDialog(getActivity());
        dialog.setOnListener(new NetErrorDialog.NetErrorDialogListener() {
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
        dialog.show();
    }

    @Override
    public void onTimeChanged(int seconds) {
        if (!ContextUtil.activityIsAlive(mContext)) {
            return;
        }
        if (seconds < 1 && !timerStop) {
            doNextTime();
        } else {
            tvCountdown.setText(seconds + "");
        }
    }

    private boolean timerStop = false;

    private void doNextTime() {
        if (NetworkUtil.isConnected(getContext())) {
            if (mToGamePrepareListener != null) {
                mToGamePrepareListener.onToGamePrepare(IToGamePrepareListener.TYPE_NORMAL);
            }
        } else {
            showNetErrorDialog();
        }
    }

    private void stopTimer() {
        timerStop = true;
        mTimerUtil.doTimePause();
    }
}
