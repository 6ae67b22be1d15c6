package com.daltedex.lottery.screenshot;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.dialer.commercial.util.LottieAnimUtils;
import com.daltedex.lottery.R;
import com.daltedex.lottery.dialog.CustomDialog;
import com.elrobex.night.b;

public class LoadingDialog extends CustomDialog {

    private LottieAnimationView mLoadingView;
    private TextView tvUpload;

    public LoadingDialog(Context context, String msg) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_upload_video, null),235,235);
        setCanceledOnTouchOutside(true);
        mLoadingView = (LottieAnimationView) findViewById(R.id.iv_loading);
        tvUpload = (TextView) findViewById(R.id.tv_upload);
        tvUpload.setText(msg);
        LottieAnimUtils.startLottieAnim(mLoadingView, b.a(""), true);
    }
}
