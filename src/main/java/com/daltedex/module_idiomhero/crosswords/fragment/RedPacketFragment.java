package com.daltedex.module_idiomhero.crosswords.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.LotteryActivity;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.commercial.AdConstants;
import com.daltedex.module_idiomhero.crosswords.dialog.NetErrorDialog;
import com.daltedex.module_idiomhero.crosswords.listener.IToGamePrepareListener;
import com.daltedex.module_idiomhero.crosswords.utils.NationalRingtoneUtil;
import com.daltedex.module_idiomhero.crosswords.view.lottery.BraetheInterpolator;
import com.daltedex.module_idiomhero.utils.NetworkUtil;
import com.elrobex.night.b;

import java.util.List;

public class RedPacketFragment extends AdDialogFragment {

    private LinearLayout llRedPacket;
    private FrameLayout flSuccess;
    private ImageView ivOpen;
    private View topCloseIv;
    private static final String EXTRA_LOTTERY_COUNT = b.a("");
    private AnimatorSet mAnimatorSet = new AnimatorSet();

    @Override
    protected int getTu() {
        return AdConstants.AD_COMPETE_REWARD_TU;
    }

    @Override
    protected void onVideoClosed(View view, List list) {
        super.onVideoClosed(view, list);
        StatRecorder.recordEvent(b.a(""), b.a(""));
        NationalRingtoneUtil.addLotteryChance(mLotteryCount);
        llRedPacket.setVisibility(View.GONE);
        flSuccess.setVisibility(View.VISIBLE);
        StatRecorder.recordEvent(b.a(""), b.a(""));
    }

    @Override
    protected void onVideoFailed(View view, List list) {
        super.onVideoFailed(view, list);
    }

    private IToGamePrepareListener mToGamePrepareListener;

    private int mLotteryCount;

    public static RedPacketFragment newInstance(IToGamePrepareListener toGamePrepareListener, int lotteryCount) {
        RedPacketFragment dialogFragment = new RedPacketFragment();
        dialogFragment.mToGamePrepareListener = toGamePrepareListener;
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_LOTTERY_COUNT, lotteryCount);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLotteryCount = bundle.getInt(EXTRA_LOTTERY_COUNT, 1);
        } else {
            mLotteryCount = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_packet, container, false);
        llRedPacket = (LinearLayout) view.findViewById(R.id.ll_red_packet);
        llRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatRecorder.recordEvent(b.a(""), b.a(""));
                if (NetworkUtil.isConnected(getContext())) {
                    StatRecorder.recordEvent(b.a(""), b.a(""));
                    mAdHelper.startRewardAD(llRedPacket, null);
                } else {
                    showNetErrorDialog();
                }
            }
        });
        flSuccess = (FrameLayout) view.findViewById(R.id.fl_sucess);
        View ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatRecorder.recordEvent(b.a(""), b.a(""));
                notifyToGamePrepare(IToGamePrepareListener.TYPE_COLLECT_REWARD);
                StatRecorder.recordEvent(b.a(""), b.a(""));
            }
        });
        TextView tvLotteryCount = (TextView) view.findViewById(R.id.lottery_count_tv);
        if (mLotteryCount != 1) {
            tvLotteryCount.setText(String.format(b.a(""), mLotteryCount));
        }

        ivOpen = (ImageView) view.findViewById(R.id.iv_open);
        topCloseIv = view.findViewById(R.id.iv_red_packet_close);
        topCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatRecorder.recordEvent(b.a(""), b.a(""));
                notifyToGamePrepare(IToGamePrepareListener.TYPE_COLLECT_REWARD);
                StatRecorder.recordEvent(b.a(""), b.a(""));
            }
        });
        View tv = view.findViewById(R.id.btn_start);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatRecorder.recordEvent(b.a(""), b.a(""));
                notifyToGamePrepare(IToGamePrepareListener.TYPE_RESET_BEGIN_AFTER_RESUME);
                LotteryActivity.start(6013, getContext());
                StatRecorder.recordEvent(b.a(""), b.a(""));
            }
        });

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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 延迟3s显示右上角的关闭按钮
        topCloseIv.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    topCloseIv.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
            }
        }, 3 * 1000);
        runScaleAnimation();
        StatRecorder.recordEvent(b.a(""), b.a(""));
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
        StatRecorder.record(b.a(""), b.a(""), 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void notifyToGamePrepare(int type) {
        if (mToGamePrepareListener == null && getActivity() instanceof IToGamePrepareListener) {
            mToGamePrepareListener = (IToGamePrepareListener) getActivity();
        }
        if (mToGamePrepareListener != null) {
            mToGamePrepareListener.onToGamePrepare(type);
        } else {
            dismiss();
        }
    }

    private void showNetErrorDialog() {
        NetErrorDialog netErrorDialog = new NetErrorDialog(getActivity());
        netErrorDialog.setOnListener(new NetErrorDialog.NetErrorDialogListener() {
            @Override
            public void onReconnect() {
                if (NetworkUtil.isConnected(getContext())) {
                    mAdHelper.startRewardAD(llRedPacket, null);
                } else {
                    ToastUtil.showMessage(RedPacketFragment.this.getContext(), b.a(""));
                }
            }

            @Override
            public void onCancel() {

            }
        });
        netErrorDialog.show();
    }

    private void runScaleAnimation() {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(ivOpen, b.a(""), 1f, 1.05f, 0.9f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(ivOpen, b.a(""), 1f, 1.05f, 0.9f);
        oa1.setRepeatCount(Animation.INFINITE);
        oa2.setRepeatCount(Animation.INFINITE);
        mAnimatorSet.playTogether(oa1, oa2);
        mAnimatorSet.setDuration(800);
        mAnimatorSet.setInterpolator(new BraetheInterpolator());
        mAnimatorSet.start();
    }

    public void cancelAnimation() {
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        cancelAnimation();
    }
}
