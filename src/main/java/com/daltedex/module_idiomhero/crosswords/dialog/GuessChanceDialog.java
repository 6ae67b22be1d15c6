package com.daltedex.module_idiomhero.crosswords.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.commercial.AdConstants;
import com.daltedex.module_idiomhero.commercial.RewardVideoAdHelper;
import com.daltedex.module_idiomhero.commercial.listener.IVideoRewardCallback;
import com.daltedex.module_idiomhero.manager.SoundManager;
import com.daltedex.module_idiomhero.utils.DensityUtil;
import com.elrobex.night.b;

import java.util.List;

public class GuessChanceDialog extends Dialog {
    private Context mContext;
    private RewardVideoAdHelper mAdHelper;
    private int mAdTu;

    private ImageView mGainChanceVideoIv;
    private ImageView mGainChanceCoinIv;
    private ImageView mCloseIv;

    private OnClickListener mListener;

    public GuessChanceDialog(Context context, int adtu) {
        super(context, R.style.dialog_scale);
        mContext = context;
        mAdTu = adtu;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = dm.widthPixels - DensityUtil.dp2px(20.0F) * 2;
        getWindow().setAttributes(lp);
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_guess_chance, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mAdHelper = new RewardVideoAdHelper(mContext, mAdTu);
        mGainChanceVideoIv = view.findViewById(R.id.gain_chance_video);
        mGainChanceCoinIv = view.findViewById(R.id.gain_chance_coin);
        mCloseIv = view.findViewById(R.id.close);

        mGainChanceVideoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getSoundManager().playClickEnter();
                Toast.makeText(mContext, b.a(""), Toast.LENGTH_LONG).show();

                mAdHelper.startRewardAD(mGainChanceVideoIv, null);

                if (mAdTu == AdConstants.AD_WULINDAHUI_CHANCE_IDIOM_REWARD_TU) {
                    StatRecorder.record(b.a(""),
                            b.a(""), b.a(""));
                } else if (mAdTu == AdConstants.AD_GUESS_IDIOM_REWARD_TU) {
                    StatRecorder.record(b.a(""),
                            b.a(""), b.a(""));
                }
            }
        });

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getSoundManager().playClickEnter();

                dismiss();
                if (mAdTu == AdConstants.AD_WULINDAHUI_CHANCE_IDIOM_REWARD_TU) {
                    StatRecorder.record(b.a(""),
                            b.a(""), b.a(""));
                } else if (mAdTu == AdConstants.AD_GUESS_IDIOM_REWARD_TU) {
                    StatRecorder.record(b.a(""),
                            b.a(""), b.a(""));
                }
            }
        });

        if (mAdTu == AdConstants.AD_WULINDAHUI_CHANCE_IDIOM_REWARD_TU) {
            StatRecorder.record(b.a(""),
                    b.a(""), b.a(""));
        } else if (mAdTu == AdConstants.AD_GUESS_IDIOM_REWARD_TU) {
            StatRecorder.record(b.a(""),
                    b.a(""), b.a(""));
        }

        if (mAdHelper != null) {
            mAdHelper.setCallback(new IVideoRewardCallback() {
                @Override
                public void onVideoComplete(View view, List list) {

                }

                @Override
                public void onVideoClosed(View view, List list) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onAdClose();
                    }
                }

                @Override
                public void onVideoFull(View view, List list) {

                }

                @Override
                public void onVideoFailed(View view, List list) {
                    ToastUtil.showMessage(getContext(), b.a(""));
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mAdHelper != null) {
            mAdHelper.onDestroy();
        }
    }

    public interface OnClickListener {
        void onAdClose();
    }

    public void setOnClickListener(OnClickListener mListener) {
        this.mListener = mListener;
    }
}
